// Stand-in for TFMG's HotBlastRecipe: the blast stove's recipe, one or two fluid inputs.
package com.drmangotea.tfmg.recipes;

import java.util.List;

import com.drmangotea.tfmg.registry.TFMGRecipeTypes;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public class HotBlastRecipe implements Recipe<Object> {
    private final List<SizedFluidIngredient> fluidIngredients;

    public HotBlastRecipe(final List<SizedFluidIngredient> fluidIngredients) {
        this.fluidIngredients = List.copyOf(fluidIngredients);
    }

    public List<SizedFluidIngredient> getFluidIngredients() {
        return fluidIngredients;
    }

    public SizedFluidIngredient getSecondaryIngredient() {
        return fluidIngredients.get(1);
    }

    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return ItemStack.EMPTY;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // This stub returns null instead of a serializer, so the recipe cannot be loaded or
        // synced.
        return null;
    }

    @Override
    public RecipeType<?> getType() {
        return TFMGRecipeTypes.HOT_BLAST.getType();
    }
}
