// Stand-in for TFC's PipePlantBlock: a plant whose state follows its neighbours (connections not modelled: the
// placement state is the default one).
package net.dries007.tfc.common.blocks.plant;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class PipePlantBlock extends Block {
    public PipePlantBlock(final Properties properties) {
        super(properties);
    }

    public BlockState getStateForPlacement(final BlockGetter level, final BlockPos pos) {
        return defaultBlockState();
    }
}
