// Stand-in for TFMG's JEI coking category: lays out the two fluid outputs of a coking recipe.
package com.drmangotea.tfmg.integration.jei.category;

import com.drmangotea.tfmg.recipes.CokingRecipe;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.core.NonNullList;
import net.neoforged.neoforge.fluids.FluidStack;

public class CokingCategory {
    public void setRecipe(final IRecipeLayoutBuilder builder, final CokingRecipe recipe, final IFocusGroup focuses) {
        final NonNullList<FluidStack> outputs = recipe.getFluidResults();
        builder.addSlot(RecipeIngredientRole.OUTPUT, 120, 10).addIngredient(NeoForgeTypes.FLUID_STACK, outputs.get(0));
        builder.addSlot(RecipeIngredientRole.OUTPUT, 120, 30).addIngredient(NeoForgeTypes.FLUID_STACK, outputs.get(1));
    }
}
