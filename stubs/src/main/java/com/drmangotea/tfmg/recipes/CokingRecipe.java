// Stand-in for TFMG's CokingRecipe: coal to coke, with its fluid results (creosote, and gas when there is one).
package com.drmangotea.tfmg.recipes;

import com.drmangotea.tfmg.registry.TFMGRecipeTypes;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;

public class CokingRecipe implements Recipe<Object> {
    private final NonNullList<FluidStack> fluidResults;
    private final Ingredient ingredient;
    private final int processingDuration;
    private final ItemStack result;

    public CokingRecipe(final NonNullList<FluidStack> fluidResults) {
        this(Ingredient.EMPTY, 0, ItemStack.EMPTY, fluidResults);
    }

    public CokingRecipe(final Ingredient ingredient, final int processingDuration, final ItemStack result,
            final NonNullList<FluidStack> fluidResults) {
        this.ingredient = ingredient;
        this.processingDuration = processingDuration;
        this.result = result;
        this.fluidResults = fluidResults;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return NonNullList.of(Ingredient.EMPTY, ingredient);
    }

    public int getProcessingDuration() {
        return processingDuration;
    }

    public FluidStack getPrimaryResult() {
        return fluidResults.get(0);
    }

    public FluidStack getSecondaryResult() {
        return fluidResults.get(1);
    }

    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // This stub has no serializer and returns null, so the game cannot load or sync this
        // recipe.
        return null;
    }

    @Override
    public RecipeType<?> getType() {
        return TFMGRecipeTypes.COKING.getType();
    }

    public NonNullList<FluidStack> getFluidResults() {
        return fluidResults;
    }
}
