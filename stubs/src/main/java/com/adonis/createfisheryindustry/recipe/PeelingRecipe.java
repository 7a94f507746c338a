// Stand-in for Create Fishery Industry's peeling recipe: a mechanical peeler turns one item into another.
package com.adonis.createfisheryindustry.recipe;

import com.adonis.createfisheryindustry.CreateFisheryIndustry;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

/** {"ingredient": item id, "result": item id}. */
public record PeelingRecipe(Item ingredient, Item result) implements Recipe<Void> {
    public static final MapCodec<PeelingRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("ingredient").forGetter(PeelingRecipe::ingredient),
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("result").forGetter(PeelingRecipe::result)
    ).apply(instance, PeelingRecipe::new));

    /** The two item ids. */
    public static final StreamCodec<RegistryFriendlyByteBuf, PeelingRecipe> STREAM_CODEC = StreamCodec.of(
            (buffer, recipe) -> {
                buffer.writeResourceLocation(BuiltInRegistries.ITEM.getKey(recipe.ingredient()));
                buffer.writeResourceLocation(BuiltInRegistries.ITEM.getKey(recipe.result()));
            },
            buffer -> new PeelingRecipe(BuiltInRegistries.ITEM.get(buffer.readResourceLocation()),
                    BuiltInRegistries.ITEM.get(buffer.readResourceLocation())));

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return NonNullList.of(Ingredient.EMPTY, Ingredient.of(ingredient));
    }

    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return new ItemStack(result);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return CreateFisheryIndustry.PEELING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return CreateFisheryIndustry.PEELING.get();
    }

    public static final class Serializer implements RecipeSerializer<PeelingRecipe> {
        @Override
        public MapCodec<PeelingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, PeelingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
