// Stand-in for Minecraft's ShapelessRecipe: crafting in any arrangement; built in code here (no serializer).
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class ShapelessRecipe implements CraftingRecipe {
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(final ItemStack result, final NonNullList<Ingredient> ingredients) {
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }

    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // Minecraft returns the shapeless serializer here. This stub throws, so such a recipe
        // cannot be encoded with Recipe.CODEC.
        throw new UnsupportedOperationException("Shapeless recipes have no serializer here");
    }
}
