// Stand-in for TFMG's CableConnectorBlock: a wall-mounted cable connector; INPUT_MODE makes it draw from its wall.
package com.drmangotea.tfmg.content.electricity.connection.cables;

import com.drmangotea.tfmg.base.blocks.WallMountBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class CableConnectorBlock extends WallMountBlock {
    public static final BooleanProperty INPUT_MODE = BooleanProperty.create("input_mode");

    public CableConnectorBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(INPUT_MODE);
    }
}
