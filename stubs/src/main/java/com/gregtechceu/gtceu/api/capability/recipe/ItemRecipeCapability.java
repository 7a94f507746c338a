// Stand-in for GregTech CEu's ItemRecipeCapability: item contents (SizedIngredient).
package com.gregtechceu.gtceu.api.capability.recipe;

import net.neoforged.neoforge.common.crafting.SizedIngredient;

public final class ItemRecipeCapability extends RecipeCapability<SizedIngredient> {
    public static final ItemRecipeCapability CAP = new ItemRecipeCapability();

    private ItemRecipeCapability() {
        super("item");
    }
}
