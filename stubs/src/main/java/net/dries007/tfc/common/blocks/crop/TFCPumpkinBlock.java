// Stand-in for TerraFirmaCraft's TFCPumpkinBlock: the fruit block a spreading crop places; it holds its food stack.
package net.dries007.tfc.common.blocks.crop;

import net.minecraft.world.level.block.Block;

public class TFCPumpkinBlock extends Block {
    public TFCPumpkinBlock(final Properties properties) {
        super(properties);
    }
}
