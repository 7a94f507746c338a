// Stand-in for Burnt's StartFlintBurnProcedure: lights a fire where flint and steel strikes.
package net.pixelbank.burnt.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

public final class StartFlintBurnProcedure {
    private StartFlintBurnProcedure() {
    }

    public static void execute(final LevelAccessor world, final double x, final double y, final double z) {
        final BlockPos pos = BlockPos.containing(x, y, z);
        if (world.getBlockState(pos).isAir()) world.setBlock(pos, Blocks.FIRE.defaultBlockState(), 3);
    }
}
