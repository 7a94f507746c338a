// Stand-in for GregTech CEu's GTRecipe: a recipe id and the conditions a machine must meet to run it.
package com.gregtechceu.gtceu.api.recipe.kind;

import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public class GTRecipe {
    public final ResourceLocation id;
    /**
     * Plain predicates on the RecipeLogic in this stub; GTCEu's recipe holds RecipeCondition
     * objects.
     */
    public final List<Predicate<RecipeLogic>> conditions;
    public com.gregtechceu.gtceu.api.recipe.GTRecipeType recipeType;
    public int duration;
    /** Contents by capability: consumed at start, produced at the end, and per tick. */
    public final java.util.Map<com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability<?>, List<com.gregtechceu.gtceu.api.recipe.content.Content>> inputs =
            new java.util.LinkedHashMap<>();
    public final java.util.Map<com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability<?>, List<com.gregtechceu.gtceu.api.recipe.content.Content>> outputs =
            new java.util.LinkedHashMap<>();
    public final java.util.Map<com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability<?>, List<com.gregtechceu.gtceu.api.recipe.content.Content>> tickInputs =
            new java.util.LinkedHashMap<>();
    public final java.util.Map<com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability<?>, List<com.gregtechceu.gtceu.api.recipe.content.Content>> tickOutputs =
            new java.util.LinkedHashMap<>();
    public final List<Object> ingredientActions = new java.util.ArrayList<>();
    public net.minecraft.nbt.CompoundTag data = new net.minecraft.nbt.CompoundTag();
    public int parallels = 1;
    public int subtickParallels = 1;
    public int batchParallels = 1;
    public int ocLevel;

    public GTRecipe(final ResourceLocation id, final List<Predicate<RecipeLogic>> conditions) {
        this.id = id;
        this.conditions = List.copyOf(conditions);
    }

    public GTRecipe(final ResourceLocation id, final com.gregtechceu.gtceu.api.recipe.GTRecipeType recipeType,
            final int duration) {
        this(id, List.of());
        this.recipeType = recipeType;
        this.duration = duration;
    }

    public List<com.gregtechceu.gtceu.api.recipe.content.Content> getInputContents(
            final com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability<?> capability) {
        return inputs.getOrDefault(capability, List.of());
    }

    public List<com.gregtechceu.gtceu.api.recipe.content.Content> getOutputContents(
            final com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability<?> capability) {
        return outputs.getOrDefault(capability, List.of());
    }

    public List<com.gregtechceu.gtceu.api.recipe.content.Content> getTickInputContents(
            final com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability<?> capability) {
        return tickInputs.getOrDefault(capability, List.of());
    }
}
