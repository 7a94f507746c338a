// Stand-in for Stellaris' RocketStationRecipe: the parts a rocket station assembles into a rocket; built in code here
// (no serializer).
package com.st0x0ef.stellaris.common.data.recipes;

import com.st0x0ef.stellaris.common.data.recipes.input.RocketStationInput;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public class RocketStationRecipe implements Recipe<RocketStationInput> {
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public RocketStationRecipe(final NonNullList<Ingredient> ingredients, final ItemStack result) {
        this.ingredients = ingredients;
        this.result = result;
    }

    /** Stellaris' registered rocket station recipe type. */
    @SuppressWarnings("unchecked")
    public static RecipeType<RocketStationRecipe> type() {
        return (RecipeType<RocketStationRecipe>) BuiltInRegistries.RECIPE_TYPE.get(
                ResourceLocation.fromNamespaceAndPath("stellaris", "rocket_station"));
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }

    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return result;
    }

    /**
     * Throws, unlike Stellaris's recipes, which are read from data packs through a serializer, so
     * encoding or syncing one of these recipes fails here.
     */
    @Override
    public RecipeSerializer<?> getSerializer() {
        throw new UnsupportedOperationException("Rocket station recipes have no serializer here");
    }

    @Override
    public RecipeType<?> getType() {
        return type();
    }
}
