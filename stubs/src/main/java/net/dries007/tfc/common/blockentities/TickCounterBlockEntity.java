// Stand-in for TFC's TickCounterBlockEntity: a block entity that counts ticks since it was last reset.
package net.dries007.tfc.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TickCounterBlockEntity extends BlockEntity {
    private long lastUpdateTick = Long.MIN_VALUE;

    public TickCounterBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    /** Restarts the count from now (the calendar's tick 0 here). */
    public void resetCounter() {
        lastUpdateTick = 0L;
    }

    @Override
    protected void saveAdditional(final CompoundTag tag, final HolderLookup.Provider registries) {
        tag.putLong("tick", lastUpdateTick);
    }
}
