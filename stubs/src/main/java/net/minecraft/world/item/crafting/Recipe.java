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
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * Whether the input fits the recipe: by default (a shapeless match) each non-empty ingredient takes its own
     * non-empty item of the input, and no item is left over.
     */
    default boolean matches(final T input, final Level level) {
        if (!(input instanceof RecipeInput items)) return false;
        final List<ItemStack> left = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (!items.getItem(i).isEmpty()) left.add(items.getItem(i));
        }
        for (final Ingredient ingredient : getIngredients()) {
            if (ingredient == Ingredient.EMPTY) continue;
            final int found = java.util.stream.IntStream.range(0, left.size())
                    .filter(i -> ingredient.test(left.get(i))).findFirst().orElse(-1);
            if (found < 0) return false;
            left.remove(found);
        }
        return left.isEmpty();
    }

    default NonNullList<Ingredient> getIngredients() {
        return NonNullList.of(Ingredient.EMPTY);
    }

    ItemStack getResultItem(HolderLookup.Provider registries);

    /** The result for this input; by default a copy of the fixed result. */
    default ItemStack assemble(final T input, final HolderLookup.Provider registries) {
        return getResultItem(registries).copy();
    }

    /** What each slot of the input leaves behind (a bucket of a milk bucket...). */
    default NonNullList<ItemStack> getRemainingItems(final T input) {
        final int size = input instanceof RecipeInput items ? items.size() : 0;
        final NonNullList<ItemStack> remainders = NonNullList.withSize(size, ItemStack.EMPTY);
        for (int i = 0; i < size; i++) {
            remainders.set(i, ((RecipeInput) input).getItem(i).getCraftingRemainingItem());
        }
        return remainders;
    }

    RecipeSerializer<?> getSerializer();

    RecipeType<?> getType();
}
