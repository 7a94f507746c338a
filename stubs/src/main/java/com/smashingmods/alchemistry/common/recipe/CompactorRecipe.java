// Stand-in for Alchemistry's CompactorRecipe: a recipe of the compactor, which presses items together.
package com.smashingmods.alchemistry.common.recipe;

import com.smashingmods.alchemistry.Alchemistry;
import com.smashingmods.alchemylib.api.recipe.AbstractProcessingRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;

public class CompactorRecipe extends AbstractProcessingRecipe {
    public CompactorRecipe(final ResourceLocation id, final Ingredient input, final ItemStack output) {
        super(id, input, output);
    }

    @Override
    public RecipeType<?> getType() {
        return Alchemistry.COMPACTOR.get();
    }
}
