// Stand-in for EMI's EmiRecipeManager: queries over the baked recipes.
package dev.emi.emi.api.recipe;

import java.util.List;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import net.minecraft.resources.ResourceLocation;

public interface EmiRecipeManager {
    List<EmiRecipeCategory> getCategories();

    List<EmiIngredient> getWorkstations(EmiRecipeCategory category);

    List<EmiRecipe> getRecipes();

    List<EmiRecipe> getRecipes(EmiRecipeCategory category);

    EmiRecipe getRecipe(ResourceLocation id);

    List<EmiRecipe> getRecipesByInput(EmiStack input);

    List<EmiRecipe> getRecipesByOutput(EmiStack output);
}
