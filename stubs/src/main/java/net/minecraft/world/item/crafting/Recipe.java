// Stand-in for Minecraft's Recipe: a recipe; its codecs dispatch on the serializer registered in RECIPE_SERIALIZER.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface Recipe<T> {
    /** {"type": serializer id, ...the serializer's fields}. */
    Codec<Recipe<?>> CODEC = BuiltInRegistries.RECIPE_SERIALIZER.byNameCodec()
            .dispatch(Recipe::getSerializer, RecipeSerializer::codec);

    /** The serializer id, then the serializer's own network encoding. */
    @SuppressWarnings("unchecked")
    StreamCodec<RegistryFriendlyByteBuf, Recipe<?>> STREAM_CODEC = StreamCodec.of(
            (buffer, recipe) -> {
                final ResourceLocation id = BuiltInRegistries.RECIPE_SERIALIZER.getKey(recipe.getSerializer());
                if (id == null) {
                    throw new IllegalStateException("Unregistered recipe serializer: " + recipe.getSerializer());
                }
                buffer.writeResourceLocation(id);
                ((RecipeSerializer<Recipe<?>>) recipe.getSerializer()).streamCodec().encode(buffer, recipe);
            },
            buffer -> {
                final ResourceLocation id = buffer.readResourceLocation();
                final RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(id);
                if (serializer == null) {
                    throw new IllegalStateException("Unknown recipe serializer: " + id);
                }
                return serializer.streamCodec().decode(buffer);
            });

    default NonNullList<Ingredient> getIngredients() {
        return NonNullList.of(Ingredient.EMPTY);
    }

    ItemStack getResultItem(HolderLookup.Provider registries);

    RecipeSerializer<?> getSerializer();

    RecipeType<?> getType();
}
