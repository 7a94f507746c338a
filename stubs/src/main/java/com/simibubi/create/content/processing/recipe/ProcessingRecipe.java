// Stand-in for Create's ProcessingRecipe: a machine recipe (milling, crushing, cutting) from one ingredient to
// results, each rolled with its chance.
package com.simibubi.create.content.processing.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public class ProcessingRecipe<T extends RecipeInput, P extends ProcessingRecipeParams> implements Recipe<T> {
    /** A result and the chance (0-1) that a roll gives it. */
    public record ProcessingOutput(ItemStack stack, float chance) {
    }

    private final RecipeType<?> type;
    private final Ingredient ingredient;
    private final List<ProcessingOutput> results;

    public ProcessingRecipe(final RecipeType<?> type, final Ingredient ingredient, final List<ProcessingOutput> results) {
        this.type = type;
        this.ingredient = ingredient;
        this.results = List.copyOf(results);
    }

    public List<ItemStack> rollResults(final RandomSource random) {
        final List<ItemStack> rolled = new ArrayList<>();
        for (final ProcessingOutput output : results) {
            // One roll here decides the whole stack of an output, while Create's output rolls each
            // item of its count on its own: a stack of 4 at chance 0.5 gives 0 or 4 items here,
            // but anything from 0 to 4 in Create.
            if (output.chance() >= 1F || random.nextFloat() < output.chance()) {
                rolled.add(output.stack().copy());
            }
        }
        return rolled;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return NonNullList.of(Ingredient.EMPTY, ingredient);
    }

    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return results.isEmpty() ? ItemStack.EMPTY : results.getFirst().stack();
    }

    /**
     * Null in this stub, where Create's processing recipe returns the serializer of its recipe
     * type; only subclasses that override this, such as MixingRecipe, give a serializer here.
     */
    @Override
    public RecipeSerializer<?> getSerializer() {
        return null;
    }

    @Override
    public RecipeType<?> getType() {
        return type;
    }
}
