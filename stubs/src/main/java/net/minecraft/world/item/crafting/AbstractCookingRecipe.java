// Stand-in for Minecraft's AbstractCookingRecipe: one ingredient cooked into a result in a furnace-like block.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Holds no group, category or experience, unlike Minecraft, whose cooking recipes also carry these
 * and give experience through getExperience.
 */
public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    private final RecipeType<?> type;
    private final Ingredient ingredient;
    private final ItemStack result;
    private final int cookingTime;

    protected AbstractCookingRecipe(final RecipeType<?> type, final Ingredient ingredient, final ItemStack result,
            final int cookingTime) {
        this.type = type;
        this.ingredient = ingredient;
        this.result = result;
        this.cookingTime = cookingTime;
    }

    @Override
    public boolean matches(final SingleRecipeInput input, final Level level) {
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

    public int getCookingTime() {
        return cookingTime;
    }

    @Override
    public RecipeType<?> getType() {
        return type;
    }
}
