// Stand-in for Minecraft's SmeltingRecipe: a furnace recipe, built in code here (no serializer).
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(final Ingredient ingredient, final ItemStack result, final int cookingTime) {
        super(RecipeType.SMELTING, ingredient, result, cookingTime);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        throw new UnsupportedOperationException("Smelting recipes have no serializer here");
    }
}
