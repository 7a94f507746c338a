// Stand-in for Minecraft's StairBlock: a stair, with its facing and half.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Ignores baseState, which Minecraft's StairBlock keeps, and lacks its SHAPE and WATERLOGGED
 * properties.
 */
public class StairBlock extends Block {
    public StairBlock(final BlockState baseState, final BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.HALF);
    }
}
