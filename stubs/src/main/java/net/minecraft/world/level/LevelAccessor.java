// Stand-in for Minecraft's LevelAccessor (with LevelWriter's setBlock): a readable and writable level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    /** Returns whether the state at pos changed. */
    default boolean setBlock(final BlockPos pos, final BlockState state, final int flags) {
        return setBlock(pos, state, flags, 512);
    }

    /** As setBlock, with neighbour shape updates followed down to recursionLeft levels. */
    boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft);

    /** Block ticks are not run here, so a scheduled tick is dropped. */
    default void scheduleTick(final BlockPos pos, final net.minecraft.world.level.block.Block block, final int delay) {}
}
