// Stand-in for AlchemyLib's AbstractProcessingRecipe: an Alchemistry machine recipe that knows its own id; one input
// item becomes the output; built in code here (no serializer).
package com.smashingmods.alchemylib.api.recipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

public abstract class AbstractProcessingRecipe implements Recipe<SingleRecipeInput> {
    private final ResourceLocation id;
    private final Ingredient input;
    private final ItemStack output;

    protected AbstractProcessingRecipe(final ResourceLocation id, final Ingredient input, final ItemStack output) {
        this.id = id;
        this.input = input;
        this.output = output;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public boolean matches(final SingleRecipeInput in, final Level level) {
        return input.test(in.item());
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return NonNullList.of(Ingredient.EMPTY, input);
    }

    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return output;
    }

    /**
     * Throws, unlike Alchemistry's recipes, which are loaded from data packs through serializers,
     * so encoding or syncing one of these recipes fails here.
     */
    @Override
    public RecipeSerializer<?> getSerializer() {
        throw new UnsupportedOperationException("Alchemistry recipes have no serializer here");
    }
}
