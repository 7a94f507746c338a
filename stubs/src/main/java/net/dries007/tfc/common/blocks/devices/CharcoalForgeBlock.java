// Stand-in for TerraFirmaCraft's CharcoalForgeBlock: a forge whose HEAT (0-7) shows how hot it burns.
package net.dries007.tfc.common.blocks.devices;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CharcoalForgeBlock extends Block {
    public static final IntegerProperty HEAT = IntegerProperty.create("heat", 0, 7);

    public CharcoalForgeBlock(final Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HEAT);
    }
}
