// Stand-in for Alchemistry's FusionRecipe: a recipe of the fusion chamber controller, a reactor that fuses elements.
package com.smashingmods.alchemistry.common.recipe;

import com.smashingmods.alchemistry.Alchemistry;
import com.smashingmods.alchemylib.api.recipe.AbstractProcessingRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;

public class FusionRecipe extends AbstractProcessingRecipe {
    public FusionRecipe(final ResourceLocation id, final Ingredient input, final ItemStack output) {
        super(id, input, output);
    }

    @Override
    public RecipeType<?> getType() {
        return Alchemistry.FUSION.get();
    }
}
