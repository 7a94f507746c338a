// Stand-in for Stellaris's FuelRefineryRecipe: turns one fluid into fuel; it names an item result of its own.
package com.st0x0ef.stellaris.common.data.recipes;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public class FuelRefineryRecipe {
    private final ItemStack displayItem;

    public FuelRefineryRecipe(final ItemStack displayItem) {
        this.displayItem = displayItem;
    }

    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return displayItem.copy();
    }
}
