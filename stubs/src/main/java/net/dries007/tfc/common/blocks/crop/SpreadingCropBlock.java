// Stand-in for TerraFirmaCraft's SpreadingCropBlock: a vine crop (pumpkin, melon) that places fruit beside it.
package net.dries007.tfc.common.blocks.crop;

import java.util.function.Supplier;

import net.minecraft.world.level.ItemLike;

public class SpreadingCropBlock extends CropBlock {
    public SpreadingCropBlock(final Properties properties, final int maxAge, final Supplier<? extends ItemLike> seed) {
        super(properties, maxAge, seed);
    }
}
