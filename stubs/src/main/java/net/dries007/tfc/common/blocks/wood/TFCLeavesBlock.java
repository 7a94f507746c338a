// Stand-in for TFC's TFCLeavesBlock: TFC's leaves (decay is not modelled).
package net.dries007.tfc.common.blocks.wood;

import net.minecraft.world.level.block.Block;

public class TFCLeavesBlock extends Block {
    public TFCLeavesBlock(final Properties properties) {
        super(properties);
    }
}
