// Stand-in for Electro-Energetics' ConverterBlock: the FE <-> grid converter; FACING points away from the FE machine
// it serves, SOURCE says it feeds the grid.
package com.george_vi.electroenergetics.content.converter;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class ConverterBlock extends Block {
    public static final DirectionProperty FACING = DirectionProperty.create("facing");
    public static final BooleanProperty SOURCE = BooleanProperty.create("source");

    public ConverterBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, SOURCE);
    }
}
