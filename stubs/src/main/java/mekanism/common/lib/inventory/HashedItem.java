// Stand-in for Mekanism's HashedItem: an item kind with its components, as a map key (holds a one-item stack).
package mekanism.common.lib.inventory;

import net.minecraft.world.item.ItemStack;

public class HashedItem {
    private final ItemStack itemStack;
    private final int hashCode;

    protected HashedItem(final ItemStack stack) {
        this(stack, stack.getItem().hashCode() * 31 + stack.getComponents().hashCode());
    }

    protected HashedItem(final ItemStack stack, final int hashCode) {
        this.itemStack = stack;
        this.hashCode = hashCode;
    }

    public static HashedItem create(final ItemStack stack) {
        return new HashedItem(stack.copyWithCount(1));
    }

    public ItemStack getInternalStack() {
        return itemStack;
    }

    public int getMaxStackSize() {
        return itemStack.getMaxStackSize();
    }

    public ItemStack createStack(final int size) {
        return itemStack.copyWithCount(size);
    }

    public boolean isSameItemSameComponents(final ItemStack other) {
        return ItemStack.isSameItemSameComponents(itemStack, other);
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof HashedItem hashed && isSameItemSameComponents(hashed.itemStack);
    }

    @Override
    public int hashCode() {
        return hashCode;
    }
}
