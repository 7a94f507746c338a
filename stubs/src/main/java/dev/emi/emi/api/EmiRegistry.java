// Stand-in for EMI's EmiRegistry: what a plugin registers into.
package dev.emi.emi.api;

import java.util.function.Predicate;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.Comparison;
import dev.emi.emi.api.stack.EmiStack;

public interface EmiRegistry {
    void addCategory(EmiRecipeCategory category);

    void addRecipe(EmiRecipe recipe);

    void removeRecipes(Predicate<EmiRecipe> predicate);

    void setDefaultComparison(Object key, Comparison comparison);

    void removeEmiStacks(Predicate<EmiStack> predicate);

    void addEmiStack(EmiStack stack);
}
