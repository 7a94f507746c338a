// Stand-in for Create's RecipeConditions: predicates that select recipes.
package com.simibubi.create.foundation.recipe;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

public final class RecipeConditions {
    private RecipeConditions() {
    }

    public static Predicate<RecipeHolder<?>> isOfType(final RecipeType<?>... types) {
        return holder -> Arrays.asList(types).contains(holder.value().getType());
    }
}
