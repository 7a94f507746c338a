// Stand-in for Minecraft's LevelAccessor (with LevelWriter's setBlock): a readable and writable level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    /** Returns whether the state at pos changed. */
    boolean setBlock(BlockPos pos, BlockState state, int flags);
}
