// Stand-in for TFMG's CastingRecipe: a casting basin recipe taking one sized fluid (TFMG spells its getter so).
package com.drmangotea.tfmg.recipes;

import com.drmangotea.tfmg.registry.TFMGRecipeTypes;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public class CastingRecipe implements Recipe<Object> {
    private final SizedFluidIngredient ingredient;
    private final ItemStack result;

    public CastingRecipe(final SizedFluidIngredient ingredient, final ItemStack result) {
        this.ingredient = ingredient;
        this.result = result;
    }

    public SizedFluidIngredient getIngrenient() {
        return ingredient;
    }

    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // This stub has no serializer and returns null, so the game cannot load or sync this
        // recipe.
        return null;
    }

    @Override
    public RecipeType<?> getType() {
        return TFMGRecipeTypes.CASTING.getType();
    }
}
