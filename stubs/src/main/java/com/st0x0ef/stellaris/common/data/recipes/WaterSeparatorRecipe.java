// Stand-in for Stellaris's WaterSeparatorRecipe: splits water into gases; it names an item result of its own.
package com.st0x0ef.stellaris.common.data.recipes;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public class WaterSeparatorRecipe {
    private final ItemStack displayItem;

    public WaterSeparatorRecipe(final ItemStack displayItem) {
        this.displayItem = displayItem;
    }

    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return displayItem.copy();
    }
}
