// Stand-in for Burnt's WillitburnProcedure: fire spreads from a burning spot, here lighting the air block above it.
package net.pixelbank.burnt.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

public final class WillitburnProcedure {
    private WillitburnProcedure() {
    }

    public static void execute(final LevelAccessor world, final double x, final double y, final double z) {
        final BlockPos above = BlockPos.containing(x, y + 1.0, z);
        if (world.getBlockState(above).isAir()) {
            world.setBlock(above, Blocks.FIRE.defaultBlockState(), 3);
        }
    }
}
