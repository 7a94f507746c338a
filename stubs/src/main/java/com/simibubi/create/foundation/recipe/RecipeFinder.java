// Stand-in for Create's RecipeFinder: the level's recipes that pass a condition (Create caches them per key; this
// looks them up each time).
package com.simibubi.create.foundation.recipe;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public final class RecipeFinder {
    private RecipeFinder() {
    }

    public static List<RecipeHolder<?>> get(final Object cacheKey, final Level level,
            final Predicate<RecipeHolder<?>> conditions) {
        return level.getRecipeManager().getRecipes().stream().filter(conditions).toList();
    }
}
