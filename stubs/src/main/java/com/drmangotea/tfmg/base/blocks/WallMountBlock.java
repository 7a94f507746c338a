// Stand-in for TFMG's WallMountBlock: a block mounted on a wall, FACING away from it.
package com.drmangotea.tfmg.base.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class WallMountBlock extends Block {
    public static final DirectionProperty FACING = DirectionProperty.create("facing");

    public WallMountBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
