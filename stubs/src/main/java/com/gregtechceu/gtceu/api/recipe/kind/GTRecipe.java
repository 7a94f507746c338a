// Stand-in for GregTech CEu's GTRecipe: a recipe id and the conditions a machine must meet to run it.
package com.gregtechceu.gtceu.api.recipe.kind;

import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public class GTRecipe {
    public final ResourceLocation id;
    public final List<Predicate<RecipeLogic>> conditions;

    public GTRecipe(final ResourceLocation id, final List<Predicate<RecipeLogic>> conditions) {
        this.id = id;
        this.conditions = List.copyOf(conditions);
    }
}
