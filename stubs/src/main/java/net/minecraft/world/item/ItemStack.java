// Stand-in for Minecraft's ItemStack: an item, a count and typed data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.MutableDataComponentHolder;

public final class ItemStack implements MutableDataComponentHolder {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /**
     * As Minecraft: {id, count, components}, the components keyed by type id, each value by its type's codec (types
     * with no id or codec are not saved). A stack with no saved components is written in the short form "id*count",
     * the empty stack as ""; both are read too.
     */
    public static final com.mojang.serialization.Codec<ItemStack> OPTIONAL_CODEC = new com.mojang.serialization.Codec<>() {
        @Override
        public <T> com.mojang.serialization.DataResult<T> encodeStart(final com.mojang.serialization.DynamicOps<T> ops,
                final ItemStack stack) {
            if (stack.isEmpty()) {
                return com.mojang.serialization.DataResult.success(ops.createString(""));
            }
            final String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            final Map<String, T> saved = new java.util.TreeMap<>();
            for (final Map.Entry<DataComponentType<?>, Object> entry : stack.components.entrySet()) {
                final var encoded = encodeComponent(ops, entry.getKey(), entry.getValue());
                if (encoded.error().isPresent()) {
                    return com.mojang.serialization.DataResult.error(() -> encoded.error().get().message());
                }
                encoded.result().flatMap(value -> value).ifPresent(value -> saved.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey()).toString(), value));
            }
            if (saved.isEmpty()) {
                return com.mojang.serialization.DataResult.success(ops.createString(id + "*" + stack.getCount()));
            }
            final Map<String, T> map = new java.util.LinkedHashMap<>();
            map.put("id", ops.createString(id));
            map.put("count", ops.createNumeric(stack.getCount()));
            map.put("components", ops.createMap(saved));
            return com.mojang.serialization.DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> com.mojang.serialization.DataResult<ItemStack> parse(final com.mojang.serialization.DynamicOps<T> ops,
                final T input) {
            final var text = ops.getStringValue(input).result();
            if (text.isPresent()) {
                return com.mojang.serialization.DataResult.success(text.get().isEmpty() ? EMPTY : new ItemStack(item(text.get()
                        .substring(0, text.get().lastIndexOf('*'))), Integer.parseInt(text.get().substring(text.get().lastIndexOf('*') + 1))));
            }
            return ops.getMap(input).flatMap(map -> {
                final var id = map.containsKey("id") ? ops.getStringValue(map.get("id")).result() : java.util.Optional.<String>empty();
                if (id.isEmpty()) {
                    return com.mojang.serialization.DataResult.error(() -> "No item id in " + input);
                }
                final ItemStack stack = new ItemStack(item(id.get()), map.containsKey("count")
                        ? ops.getNumberValue(map.get("count")).result().map(Number::intValue).orElse(1) : 1);
                final Map<String, T> saved = map.containsKey("components") ? ops.getMap(map.get("components")).result().orElse(Map.of()) : Map.of();
                for (final Map.Entry<String, T> entry : saved.entrySet()) {
                    final DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(net.minecraft.resources.ResourceLocation.parse(entry.getKey()));
                    if (type == null || type.codec() == null || !decodeComponent(ops, stack, type, entry.getValue())) {
                        return com.mojang.serialization.DataResult.error(() -> "Cannot decode component " + entry.getKey());
                    }
                }
                return com.mojang.serialization.DataResult.success(stack);
            });
        }
    };

    private static Item item(final String id) {
        return BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.parse(id));
    }

    /** The encoded value, empty when the type is not saved (no id or codec). */
    @SuppressWarnings("unchecked")
    private static <T, C> com.mojang.serialization.DataResult<java.util.Optional<T>> encodeComponent(
            final com.mojang.serialization.DynamicOps<T> ops, final DataComponentType<C> type, final Object value) {
        if (BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type) == null || type.codec() == null) {
            return com.mojang.serialization.DataResult.success(java.util.Optional.empty());
        }
        return type.codec().encodeStart(ops, (C) value).map(java.util.Optional::of);
    }

    private static <T, C> boolean decodeComponent(final com.mojang.serialization.DynamicOps<T> ops, final ItemStack stack,
            final DataComponentType<C> type, final T value) {
        final java.util.Optional<C> decoded = type.codec().parse(ops, value).result();
        decoded.ifPresent(component -> stack.components.put(type, component));
        return decoded.isPresent();
    }

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(final net.minecraft.core.Holder<Item> item) {
        this(item.value());
    }

    public ItemStack(final net.minecraft.world.level.ItemLike item) {
        this(item, 1);
    }

    /** A stack of the thing's item (a block gives its block item). */
    public ItemStack(final net.minecraft.world.level.ItemLike item, final int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    /** The item, or AIR for an empty stack. */
    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public boolean is(final Item other) {
        return getItem() == other;
    }

    /** Whether the item is in the tag (the tags the item registry has bound). */
    public boolean is(final TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.wrapAsHolder(getItem()).is(tag);
    }

    public void grow(final int amount) {
        this.count += amount;
    }

    public void shrink(final int amount) {
        this.count -= amount;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public ItemStack copyWithCount(final int count) {
        final ItemStack copy = copy();
        if (!copy.isEmpty()) {
            copy.setCount(count);
        }
        return copy;
    }

    public boolean canFitInsideContainerItems() {
        return getItem().canFitInsideContainerItems();
    }

    /** A new stack of the same item and count with the same component values. */
    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        final ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /** NeoForge: whether the item can do that tool action. */
    public boolean canPerformAction(final net.neoforged.neoforge.common.ItemAbility ability) {
        return !isEmpty() && getItem().canPerformAction(this, ability);
    }

    /** NeoForge: the burn time of this stack as fuel for that recipe type, as its item says. */
    public int getBurnTime(final net.minecraft.world.item.crafting.RecipeType<?> recipeType) {
        return isEmpty() ? 0 : getItem().getBurnTime(this, recipeType);
    }

    /** A snapshot of the stack's components. */
    public DataComponentMap getComponents() {
        return new DataComponentMap(components);
    }

    /** The components the stack sets (no item defaults are modelled, so all of them). */
    public DataComponentPatch getComponentsPatch() {
        return new DataComponentPatch(components);
    }

    public static boolean isSameItemSameComponents(final ItemStack first, final ItemStack second) {
        if (first.getItem() != second.getItem()) {
            return false;
        }
        return first.isEmpty() && second.isEmpty() || Objects.equals(first.components, second.components);
    }

    /** NeoForge's overload for component types held by a supplier (a deferred holder). */
    public <T> T set(final Supplier<? extends DataComponentType<? super T>> type, final T value) {
        return set(type.get(), value);
    }

    /** NeoForge's overload for component types held by a supplier (a deferred holder). */
    public <T> T get(final Supplier<? extends DataComponentType<? extends T>> type) {
        return get(type.get());
    }

    /** The component's value, or null when the stack does not have it. */
    @SuppressWarnings("unchecked")
    public <T> T get(final DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    /** Sets (or with null removes) a component; returns its previous value. */
    @SuppressWarnings("unchecked")
    public <T> T set(final DataComponentType<? super T> type, final T value) {
        if (this == EMPTY) {
            throw new UnsupportedOperationException("The empty stack cannot hold components");
        }
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    /** The food the stack gives when eaten: its food component, else its item's default one (the entity is unused). */
    public net.minecraft.world.food.FoodProperties getFoodProperties(final net.minecraft.world.entity.LivingEntity entity) {
        final net.minecraft.world.food.FoodProperties own = get(net.minecraft.core.component.DataComponents.FOOD);
        return own != null || isEmpty() ? own : getItem().components().get(net.minecraft.core.component.DataComponents.FOOD);
    }

    public boolean hasCraftingRemainingItem() {
        return getItem().getCraftingRemainingItem() != null;
    }

    /** What crafting leaves of this stack (a bucket of a milk bucket), or EMPTY. */
    public ItemStack getCraftingRemainingItem() {
        return hasCraftingRemainingItem() ? new ItemStack(getItem().getCraftingRemainingItem()) : EMPTY;
    }

    /** Same item, count and components. */
    public static boolean matches(final ItemStack first, final ItemStack second) {
        return first == second || first.getCount() == second.getCount() && isSameItemSameComponents(first, second);
    }

    /** The custom name, or the item's translated name. */
    public net.minecraft.network.chat.Component getHoverName() {
        final var name = get(net.minecraft.core.component.DataComponents.CUSTOM_NAME);
        if (name != null) {
            return name;
        }
        final var id = BuiltInRegistries.ITEM.getKey(getItem());
        return net.minecraft.network.chat.Component.translatable("item." + id.getNamespace() + "." + id.getPath());
    }

    /** An empty stack saves as an empty compound. */
    public net.minecraft.nbt.Tag saveOptional(final net.minecraft.core.HolderLookup.Provider registries) {
        return isEmpty() ? new net.minecraft.nbt.CompoundTag() : save(registries);
    }

    /** The stack a saved tag describes; empty for an empty tag or one that does not parse. */
    public static ItemStack parseOptional(final net.minecraft.core.HolderLookup.Provider registries,
            final net.minecraft.nbt.CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    public <T> T getOrDefault(final DataComponentType<? extends T> type, final T fallback) {
        final T value = get(type);
        return value != null ? value : fallback;
    }

    public <T> T remove(final DataComponentType<? extends T> type) {
        @SuppressWarnings("unchecked")
        final T previous = (T) components.remove(type);
        return previous;
    }

    /** {id, count, components}: the components whose type is registered and has a codec (the others are not saved). */
    public net.minecraft.nbt.Tag save(final net.minecraft.core.HolderLookup.Provider registries) {
        final net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", getCount());
        final net.minecraft.nbt.CompoundTag saved = new net.minecraft.nbt.CompoundTag();
        components.forEach((type, value) -> saveComponent(saved, type, value));
        if (!saved.isEmpty()) {
            tag.put("components", saved);
        }
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> void saveComponent(final net.minecraft.nbt.CompoundTag saved, final DataComponentType<T> type,
            final Object value) {
        final net.minecraft.resources.ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
        if (id != null && type.codec() != null) {
            type.codec().encodeStart(net.minecraft.nbt.NbtOps.INSTANCE, (T) value).result()
                    .ifPresent(encoded -> saved.put(id.toString(), encoded));
        }
    }

    /** The stack a saved tag describes, or empty when its item is unknown or a component does not decode. */
    public static java.util.Optional<ItemStack> parse(final net.minecraft.core.HolderLookup.Provider registries,
            final net.minecraft.nbt.Tag tag) {
        if (!(tag instanceof net.minecraft.nbt.CompoundTag compound)) {
            return java.util.Optional.empty();
        }
        final Item item = BuiltInRegistries.ITEM.getOptional(net.minecraft.resources.ResourceLocation.parse(compound.getString("id"))).orElse(null);
        if (item == null) {
            return java.util.Optional.empty();
        }
        final ItemStack stack = new ItemStack(item, compound.getInt("count"));
        final net.minecraft.nbt.CompoundTag saved = compound.getCompound("components");
        for (final String key : saved.getAllKeys()) {
            final DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(net.minecraft.resources.ResourceLocation.parse(key));
            if (type == null || type.codec() == null || !loadComponent(stack, type, saved.get(key))) {
                return java.util.Optional.empty();
            }
        }
        return java.util.Optional.of(stack);
    }

    private static <T> boolean loadComponent(final ItemStack stack, final DataComponentType<T> type,
            final net.minecraft.nbt.Tag value) {
        final java.util.Optional<T> decoded = type.codec().parse(net.minecraft.nbt.NbtOps.INSTANCE, value).result();
        decoded.ifPresent(component -> stack.components.put(type, component));
        return decoded.isPresent();
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    /** A stack that is never empty; encoded as OPTIONAL_CODEC does. */
    public static final com.mojang.serialization.Codec<ItemStack> CODEC = OPTIONAL_CODEC;

    /** Takes up to amount items off this stack into a new one. */
    public ItemStack split(final int amount) {
        final int taken = Math.min(amount, getCount());
        final ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    /** The stack's own component, else its item's default. */
    private <T> T componentOrDefault(final DataComponentType<? extends T> type) {
        final T own = get(type);
        return own != null || isEmpty() ? own : getItem().components().get(type);
    }

    public boolean has(final DataComponentType<?> type) {
        return componentOrDefault(type) != null;
    }

    public int getMaxStackSize() {
        final Integer size = componentOrDefault(net.minecraft.core.component.DataComponents.MAX_STACK_SIZE);
        return size == null ? 64 : size;
    }

    public int getMaxDamage() {
        final Integer max = componentOrDefault(net.minecraft.core.component.DataComponents.MAX_DAMAGE);
        return max == null ? 0 : max;
    }

    public boolean isDamageableItem() {
        return !isEmpty() && getMaxDamage() > 0;
    }

    public int getDamageValue() {
        final Integer damage = componentOrDefault(net.minecraft.core.component.DataComponents.DAMAGE);
        return damage == null ? 0 : Math.max(0, Math.min(damage, getMaxDamage()));
    }

    public void setDamageValue(final int damage) {
        set(net.minecraft.core.component.DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    /** NeoForge: durability points one experience point repairs (2 by default). */
    public float getXpRepairRatio() {
        return 2.0F;
    }

    public net.minecraft.world.item.enchantment.ItemEnchantments getEnchantments() {
        final net.minecraft.world.item.enchantment.ItemEnchantments enchantments =
                componentOrDefault(net.minecraft.core.component.DataComponents.ENCHANTMENTS);
        return enchantments == null ? net.minecraft.world.item.enchantment.ItemEnchantments.EMPTY : enchantments;
    }
}
