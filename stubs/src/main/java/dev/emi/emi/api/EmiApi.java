// Stand-in for EMI's EmiApi: the recipe manager in use, the index stacks and the recipe screen request.
package dev.emi.emi.api;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.recipe.EmiRecipeManager;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiRecipes;

public final class EmiApi {
    public static final List<EmiStack> INDEX = new ArrayList<>();
    public static EmiIngredient displayed;

    private EmiApi() {
    }

    public static EmiRecipeManager getRecipeManager() {
        return EmiRecipes.manager;
    }

    public static List<EmiStack> getIndexStacks() {
        return INDEX;
    }

    public static void displayRecipes(final EmiIngredient ingredient) {
        displayed = ingredient;
    }
}
