// Stand-in for EMI's EmiFavorites: the favourited stacks.
package dev.emi.emi.runtime;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

public final class EmiFavorites {
    public static final List<EmiIngredient> favorites = new ArrayList<>();

    private EmiFavorites() {
    }

    public static boolean canFavorite(final EmiIngredient ingredient, final EmiRecipe recipe) {
        return !ingredient.getEmiStacks().isEmpty() && ingredient.getEmiStacks().stream().noneMatch(EmiStack::isEmpty);
    }

    public static boolean removeFavorite(final EmiIngredient ingredient) {
        return favorites.removeIf(favorite -> favorite.getEmiStacks().getFirst().isEqual(ingredient.getEmiStacks()
                .getFirst()));
    }

    public static void addFavorite(final EmiIngredient ingredient) {
        favorites.add(ingredient);
    }
}
