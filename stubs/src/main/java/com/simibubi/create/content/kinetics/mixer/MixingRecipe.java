// Stand-in for Create's MixingRecipe: a basin mixing recipe of several ingredients (fluids and results not modelled).
package com.simibubi.create.content.kinetics.mixer;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;

public class MixingRecipe extends ProcessingRecipe<SingleRecipeInput, ProcessingRecipeParams> {
    public static final RecipeType<MixingRecipe> TYPE = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("create", "mixing"));
    /** {"ingredients": [...]}. */
    public static final MapCodec<MixingRecipe> CODEC = Ingredient.CODEC.listOf().fieldOf("ingredients")
            .xmap(MixingRecipe::new, recipe -> recipe.ingredients);
    public static final RecipeSerializer<MixingRecipe> SERIALIZER = new RecipeSerializer<>() {
        @Override
        public MapCodec<MixingRecipe> codec() {
            return CODEC;
        }

        /** Sent as the recipe's JSON. */
        @Override
        public StreamCodec<RegistryFriendlyByteBuf, MixingRecipe> streamCodec() {
            // The JSON string is capped at Short.MAX_VALUE (32767) characters, so writeUtf throws
            // for a longer recipe; Create's stream codec does not send its recipes through JSON.
            return StreamCodec.of((buffer, recipe) -> buffer.writeUtf(CODEC.codec().encodeStart(JsonOps.INSTANCE, recipe)
                            .getOrThrow().toString(), Short.MAX_VALUE),
                    buffer -> CODEC.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(buffer.readUtf(Short.MAX_VALUE)))
                            .getOrThrow());
        }
    };

    private final List<Ingredient> ingredients;

    public MixingRecipe(final List<Ingredient> ingredients) {
        // No results are passed, so on a mixing recipe rollResults always gives an empty list and
        // getResultItem an empty stack in this stub.
        super(TYPE, ingredients.isEmpty() ? Ingredient.EMPTY : ingredients.getFirst(), List.of());
        this.ingredients = List.copyOf(ingredients);
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return NonNullList.of(Ingredient.EMPTY, ingredients.toArray(Ingredient[]::new));
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return SERIALIZER;
    }
}
