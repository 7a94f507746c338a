// Stand-in for TerraFirmaCraft's PitKilnBlockEntity: a pit kiln, lit or not, ticked on the server.
package net.dries007.tfc.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class PitKilnBlockEntity extends BlockEntity {
    private boolean lit;

    public PitKilnBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    public boolean isLit() {
        return lit;
    }

    /**
     * Empty here, and nothing sets lit, unlike TFC's kiln, which fires its contents.
     */
    public static void serverTick(final Level level, final BlockPos pos, final BlockState state, final PitKilnBlockEntity kiln) {
    }
}
