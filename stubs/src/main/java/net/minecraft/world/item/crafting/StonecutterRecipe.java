// Stand-in for Minecraft's StonecutterRecipe: one ingredient cut into a result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class StonecutterRecipe implements Recipe<SingleRecipeInput> {
    public static final RecipeType<StonecutterRecipe> TYPE = RecipeType.simple(
            net.minecraft.resources.ResourceLocation.withDefaultNamespace("stonecutting"));

    private final Ingredient ingredient;
    private final ItemStack result;

    public StonecutterRecipe(final Ingredient ingredient, final ItemStack result) {
        this.ingredient = ingredient;
        this.result = result;
    }

    @Override
    public boolean matches(final SingleRecipeInput input, final net.minecraft.world.level.Level level) {
        return ingredient.test(input.item());
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return NonNullList.of(Ingredient.EMPTY, ingredient);
    }

    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // Minecraft returns the stonecutting serializer here; this stub returns null.
        return null;
    }

    @Override
    public RecipeType<?> getType() {
        return TYPE;
    }
}
