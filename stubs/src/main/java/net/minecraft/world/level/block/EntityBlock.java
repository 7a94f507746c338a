// Stand-in for Minecraft's EntityBlock: a block whose states carry a block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface EntityBlock {
    BlockEntity newBlockEntity(BlockPos pos, BlockState state);

    /** The ticker of the block's entity, or null when it does not tick. */
    default <T extends net.minecraft.world.level.block.entity.BlockEntity> net.minecraft.world.level.block.entity.BlockEntityTicker<T> getTicker(
            final net.minecraft.world.level.Level level, final net.minecraft.world.level.block.state.BlockState state,
            final net.minecraft.world.level.block.entity.BlockEntityType<T> type) {
        return null;
    }
}
