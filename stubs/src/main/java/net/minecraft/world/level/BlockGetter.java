// Stand-in for Minecraft's BlockGetter: reads the block state at a position.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockGetter extends LevelHeightAccessor {
    BlockState getBlockState(BlockPos pos);

    default net.minecraft.world.level.material.FluidState getFluidState(final BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /** The block entity at pos, or null; plain getters hold none. */
    default net.minecraft.world.level.block.entity.BlockEntity getBlockEntity(final BlockPos pos) {
        return null;
    }
}
