// Stand-in for TFMG's DistillationRecipe: one fluid in, one fluid per tower output.
package com.drmangotea.tfmg.recipes;

import com.drmangotea.tfmg.registry.TFMGRecipeTypes;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public class DistillationRecipe implements Recipe<Object> {
    private final SizedFluidIngredient inputFluid;
    private final NonNullList<FluidStack> fluidResults;
    private final int processingDuration;

    public DistillationRecipe(final SizedFluidIngredient inputFluid, final NonNullList<FluidStack> fluidResults,
            final int processingDuration) {
        this.inputFluid = inputFluid;
        this.fluidResults = fluidResults;
        this.processingDuration = processingDuration;
    }

    public SizedFluidIngredient getInputFluid() {
        return inputFluid;
    }

    public NonNullList<FluidStack> getFluidResults() {
        return fluidResults;
    }

    public int getProcessingDuration() {
        return processingDuration;
    }

    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return ItemStack.EMPTY;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // This stub has no serializer and returns null, so the game cannot load or sync this
        // recipe.
        return null;
    }

    @Override
    public RecipeType<?> getType() {
        return TFMGRecipeTypes.DISTILLATION.getType();
    }
}
