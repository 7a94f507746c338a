// Stand-in for Polymorph's PolymorphRecipeManager: picks, among the recipes an input fits, the one the recipe data
// chose, else the first.
package com.illusivesoulworks.polymorph.common;

import com.illusivesoulworks.polymorph.api.common.capability.IRecipeData;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class PolymorphRecipeManager {
    private PolymorphRecipeManager() {
    }

    public static <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipe(
            final RecipeType<T> type, final I input, final Level level, final IRecipeData<?> recipeData,
            final List<RecipeHolder<T>> candidates) {
        if (candidates.isEmpty()) {
            return Optional.empty();
        }
        final Optional<RecipeHolder<T>> chosen = recipeData == null ? Optional.empty()
                : recipeData.getSelectedRecipe().flatMap(id -> candidates.stream().filter(r -> r.id().equals(id)).findFirst());
        return chosen.isPresent() ? chosen : Optional.of(candidates.getFirst());
    }
}
