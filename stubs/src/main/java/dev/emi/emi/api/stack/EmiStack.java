// Stand-in for EMI's EmiStack: an item or fluid with components and an amount.
package dev.emi.emi.api.stack;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;

public final class EmiStack implements EmiIngredient {
    public static final EmiStack EMPTY = new EmiStack(null, ItemStack.EMPTY, DataComponentPatch.builder().build(), 0);

    private final Object key;
    private final ItemStack item;
    private final DataComponentPatch components;
    private long amount;

    private EmiStack(final Object key, final ItemStack item, final DataComponentPatch components, final long amount) {
        this.key = key;
        this.item = item;
        this.components = components;
        this.amount = amount;
    }

    public static EmiStack of(final ItemStack stack) {
        return of(stack, stack.getCount());
    }

    public static EmiStack of(final ItemStack stack, final long amount) {
        // Drops the stack's component patch, which EMI keeps, so isEqual treats two stacks of one
        // item as equal whatever their components.
        return stack.isEmpty() ? EMPTY : new EmiStack(stack.getItem(), stack, DataComponentPatch.builder().build(), amount);
    }

    public static EmiStack of(final ItemLike item) {
        return of(new ItemStack(item.asItem()));
    }

    public static EmiStack of(final Fluid fluid, final DataComponentPatch components, final long amount) {
        return new EmiStack(fluid, ItemStack.EMPTY, components, amount);
    }

    public Object getKey() {
        return key;
    }

    public ItemStack getItemStack() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(final net.minecraft.core.component.DataComponentType<? extends T> type) {
        if (key instanceof Fluid) {
            final var value = components.get(type);
            return value == null ? null : (T) value.orElse(null);
        }
        return item.get(type);
    }

    public ResourceLocation getId() {
        if (key instanceof Fluid fluid) {
            return BuiltInRegistries.FLUID.getKey(fluid);
        }
        return key == null ? null : BuiltInRegistries.ITEM.getKey(item.getItem());
    }

    public boolean isEmpty() {
        return key == null || amount <= 0;
    }

    public EmiStack copy() {
        return new EmiStack(key, item, components, amount);
    }

    public EmiStack setAmount(final long amount) {
        this.amount = amount;
        return this;
    }

    @Override
    public long getAmount() {
        return amount;
    }

    @Override
    public List<EmiStack> getEmiStacks() {
        return List.of(this);
    }

    public boolean isEqual(final EmiStack other) {
        return other != null && key == other.key && Objects.equals(components, other.components);
    }
}
