// Stand-in for Minecraft's Ingredient: matches stacks of its values (items or item tags), or by a NeoForge custom ingredient.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(new Value[0], null);

    private final Value[] values;
    private final ICustomIngredient custom;

    private Ingredient(final Value[] values, final ICustomIngredient custom) {
        this.values = values;
        this.custom = custom;
    }

    public Ingredient(final ICustomIngredient custom) {
        this(new Value[0], custom);
    }

    public static Ingredient of(final Item... items) {
        // Minecraft leaves out empty stacks when it builds an ingredient from items or stacks.
        // This stub keeps one ItemValue per item given, so an empty item still becomes a value and
        // the result is not EMPTY.
        return fromValues(java.util.Arrays.stream(items).map(item -> new ItemValue(new ItemStack(item))));
    }

    public static Ingredient of(final net.minecraft.tags.TagKey<Item> tag) {
        return fromValues(java.util.stream.Stream.of(new TagValue(tag)));
    }

    public static Ingredient fromValues(final java.util.stream.Stream<? extends Value> values) {
        final Value[] array = values.toArray(Value[]::new);
        return array.length == 0 ? EMPTY : new Ingredient(array, null);
    }

    /** NeoForge's: a custom ingredient has no value list. */
    public Value[] getValues() {
        if (custom != null) {
            throw new IllegalStateException("Custom ingredient does not have values");
        }
        return values;
    }

    public boolean isCustom() {
        return custom != null;
    }

    /** One alternative of an ingredient: the stacks it stands for. */
    public interface Value {
        java.util.Collection<ItemStack> getItems();
    }

    public record ItemValue(ItemStack item) implements Value {
        @Override
        public java.util.Collection<ItemStack> getItems() {
            return List.of(item);
        }
    }

    /** A tag's items; an empty tag shows as a barrier, as in the game. */
    public record TagValue(net.minecraft.tags.TagKey<Item> tag) implements Value {
        @Override
        public java.util.Collection<ItemStack> getItems() {
            final List<ItemStack> stacks = new java.util.ArrayList<>();
            for (final net.minecraft.core.Holder<Item> holder : net.minecraft.core.registries.BuiltInRegistries.ITEM.getTagOrEmpty(tag)) {
                stacks.add(new ItemStack(holder.value()));
            }
            if (stacks.isEmpty()) {
                stacks.add(new ItemStack(net.minecraft.world.item.Items.BARRIER));
            }
            return stacks;
        }
    }

    /** Matches the stacks' items; getItems gives the stacks themselves, counts included, as vanilla's does. */
    public static Ingredient of(final ItemStack... stacks) {
        final Ingredient ingredient = of(java.util.Arrays.stream(stacks).map(ItemStack::getItem).toArray(Item[]::new));
        if (ingredient != EMPTY) {
            ingredient.itemStacks = java.util.Arrays.stream(stacks).map(ItemStack::copy).toArray(ItemStack[]::new);
        }
        return ingredient;
    }

    /** Item ids joined by ',' (each "id*count"); custom ingredients are not encodable here. */
    public static final com.mojang.serialization.Codec<Ingredient> CODEC = com.mojang.serialization.Codec.STRING.flatXmap(
            text -> com.mojang.serialization.DataResult.success(text.isEmpty() ? EMPTY : of(java.util.Arrays.stream(text.split(","))
                    .map(entry -> ItemStack.OPTIONAL_CODEC.parse(com.mojang.serialization.JsonOps.INSTANCE,
                            new com.google.gson.JsonPrimitive(entry)).getOrThrow()).toArray(ItemStack[]::new))),
            ingredient -> ingredient.custom != null
                    ? com.mojang.serialization.DataResult.error(() -> "Cannot encode a custom ingredient")
                    : com.mojang.serialization.DataResult.success(String.join(",", java.util.Arrays.stream(ingredient.getItems())
                            .map(stack -> net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem()) + "*" + stack.getCount())
                            .toList())));

    private ItemStack[] itemStacks;

    /** The stacks this ingredient lists (of its items, or its custom ingredient's). */
    public ItemStack[] getItems() {
        if (itemStacks == null) {
            itemStacks = custom != null ? custom.getItems().toArray(ItemStack[]::new)
                    : java.util.Arrays.stream(values).flatMap(value -> value.getItems().stream()).distinct()
                            .toArray(ItemStack[]::new);
        }
        return itemStacks;
    }

    public ICustomIngredient getCustomIngredient() {
        return custom;
    }

    @Override
    public boolean test(final ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (custom != null) {
            return custom.test(stack);
        }
        if (values.length == 0) {
            return stack.isEmpty();
        }
        for (final ItemStack listed : getItems()) {
            if (listed.is(stack.getItem())) {
                return true;
            }
        }
        return false;
    }
}
