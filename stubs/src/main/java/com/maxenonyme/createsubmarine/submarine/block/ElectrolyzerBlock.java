// Stand-in for Create: Subsea's ElectrolyzerBlock: the electrolyzer, FACING the way its output side points away from.
package com.maxenonyme.createsubmarine.submarine.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class ElectrolyzerBlock extends Block {
    public static final DirectionProperty FACING = DirectionProperty.create("facing");

    public ElectrolyzerBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
