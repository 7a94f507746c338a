// Stand-in for GregTech CEu's RecipeHelper: checks a recipe's conditions against the machine running it.
package com.gregtechceu.gtceu.api.recipe;

import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.api.recipe.kind.GTRecipe;

import java.util.function.Predicate;

public final class RecipeHelper {
    private RecipeHelper() {
    }

    public static ActionResult checkConditions(final GTRecipe recipe, final RecipeLogic recipeLogic) {
        for (final Predicate<RecipeLogic> condition : recipe.conditions) {
            if (!condition.test(recipeLogic)) {
                return ActionResult.FAIL_NO_REASON;
            }
        }
        return ActionResult.SUCCESS;
    }
}
