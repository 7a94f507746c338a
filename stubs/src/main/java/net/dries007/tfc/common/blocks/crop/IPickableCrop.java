// Stand-in for TerraFirmaCraft's IPickableCrop: a crop whose fruit is picked while the plant stays.
package net.dries007.tfc.common.blocks.crop;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public interface IPickableCrop {
    /** The fruit that picking gives. */
    ItemLike getSecondFruit();

    /** A stack of the item sized by the yield: its whole part, plus one with the chance of its fraction. */
    default ItemStack yieldItemStack(final ItemLike item, final float yield, final RandomSource random) {
        final int whole = (int) Math.floor(yield);
        final int count = whole + (random.nextFloat() < yield - whole ? 1 : 0);
        return count <= 0 ? ItemStack.EMPTY : new ItemStack(item.asItem(), count);
    }
}
