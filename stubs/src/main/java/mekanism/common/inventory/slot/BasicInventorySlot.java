// Stand-in for Mekanism's BasicInventorySlot: one slot of a machine, holding up to a limit of one kind of item.
package mekanism.common.inventory.slot;

import mekanism.api.Action;
import mekanism.api.AutomationType;

import net.minecraft.world.item.ItemStack;

public class BasicInventorySlot implements mekanism.api.inventory.IInventorySlot {
    protected ItemStack current = ItemStack.EMPTY;
    private final int limit;

    public BasicInventorySlot(final int limit) {
        this.limit = limit;
    }

    public ItemStack getStack() {
        return current;
    }

    public boolean isEmpty() {
        return current.isEmpty();
    }

    public int getCount() {
        return current.getCount();
    }

    public void setStack(final ItemStack stack) {
        setStackUnchecked(stack);
    }

    protected void setStackUnchecked(final ItemStack stack) {
        this.current = stack.isEmpty() ? ItemStack.EMPTY : stack;
    }

    /** Adds to an empty slot or onto a stack of the same item and components; returns what was not added. */
    public ItemStack insertItem(final ItemStack stack, final Action action, final AutomationType automationType) {
        // The fixed limit ignores the item's own max stack size and no insert predicate is
        // checked, while Mekanism's slot caps at the smaller of the two and tests its predicates.
        final int needed = limit - getCount();
        if (stack.isEmpty() || needed <= 0) {
            return stack;
        }
        final boolean sameType = !isEmpty() && ItemStack.isSameItemSameComponents(current, stack);
        if (!isEmpty() && !sameType) {
            return stack;
        }
        final int toAdd = Math.min(stack.getCount(), needed);
        if (action.execute()) {
            if (sameType) {
                current.grow(toAdd);
            } else {
                setStackUnchecked(stack.copyWithCount(toAdd));
            }
        }
        return toAdd == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - toAdd);
    }

    public ItemStack extractItem(final int amount, final Action action, final AutomationType automationType) {
        if (isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        final int taken = Math.min(amount, getCount());
        final ItemStack result = current.copyWithCount(taken);
        if (action.execute()) {
            if (taken == getCount()) {
                setStackUnchecked(ItemStack.EMPTY);
            } else {
                current.shrink(taken);
            }
        }
        return result;
    }
}
