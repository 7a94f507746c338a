// Stand-in for TerraFirmaCraft's BurningLogPileBlockEntity: a log pile that exists only while it burns.
package net.dries007.tfc.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BurningLogPileBlockEntity extends BlockEntity {
    public BurningLogPileBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    /**
     * Empty here, whereas TFC's burning log pile turns into charcoal over ticks.
     */
    public static void serverTick(final Level level, final BlockPos pos, final BlockState state, final BurningLogPileBlockEntity pile) {
    }
}
