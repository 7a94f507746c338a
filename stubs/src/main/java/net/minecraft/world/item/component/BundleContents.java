// Stand-in for Minecraft's BundleContents: the stacks in a bundle and their weight (count over 64 each).
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.apache.commons.lang3.math.Fraction;

public final class BundleContents {
    public static final BundleContents EMPTY = new BundleContents(List.of());

    private final List<ItemStack> items;
    private final Fraction weight;

    BundleContents(final List<ItemStack> items, final Fraction weight) {
        this.items = List.copyOf(items);
        this.weight = weight;
    }

    /**
     * Weighs each stack as count/64 whatever its maximum stack size, unlike Minecraft, where a
     * stack limited to 16 weighs count/16.
     */
    public BundleContents(final List<ItemStack> items) {
        this(items, items.stream().map(stack -> Fraction.getFraction(stack.getCount(), 64))
                .reduce(Fraction.ZERO, Fraction::add));
    }

    public Iterable<ItemStack> items() {
        return items;
    }

    public Fraction weight() {
        return weight;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof BundleContents bundle && weight.equals(bundle.weight)
                && ItemContainerContents.fromItems(items).equals(ItemContainerContents.fromItems(bundle.items));
    }

    @Override
    public int hashCode() {
        return items.size();
    }
}
