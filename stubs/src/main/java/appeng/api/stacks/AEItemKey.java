// Stand-in for AE2's AEItemKey: an item kind with its components, as a storage key (holds a one-item stack).
package appeng.api.stacks;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class AEItemKey extends AEKey {
    private final ItemStack stack;

    private AEItemKey(final ItemStack stack) {
        this.stack = stack;
    }

    /** The key of the stack's item and components, or null for an empty stack. */
    public static AEItemKey of(final ItemStack stack) {
        return stack.isEmpty() ? null : new AEItemKey(stack.copyWithCount(1));
    }

    @Override
    public boolean fuzzyEquals(final AEKey other) {
        return other instanceof AEItemKey key && key.getItem() == getItem();
    }

    public Item getItem() {
        return stack.getItem();
    }

    public ItemStack toStack() {
        return toStack(1);
    }

    public ItemStack toStack(final int count) {
        return stack.copyWithCount(count);
    }

    /** The key's own stack; callers must not change it. */
    public ItemStack getReadOnlyStack() {
        return stack;
    }

    public boolean matches(final ItemStack other) {
        return ItemStack.isSameItemSameComponents(stack, other);
    }

    public <T> T get(final DataComponentType<T> type) {
        return stack.get(type);
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof AEItemKey key && ItemStack.isSameItemSameComponents(stack, key.stack);
    }

    @Override
    public int hashCode() {
        return stack.getItem().hashCode() * 31 + stack.getComponents().hashCode();
    }

    @Override
    public String toString() {
        return "AEItemKey{" + stack.getItem() + " " + stack.getComponents() + "}";
    }
}
