// Stand-in for AE2's InternalInventory: a machine's item slots, with AE2's default insert, extract and remove rules.
package appeng.api.inventories;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public interface InternalInventory {
    int size();

    ItemStack getStackInSlot(int slot);

    /** Sets the slot without checks. */
    void setItemDirect(int slot, ItemStack stack);

    default int getSlotLimit(final int slot) {
        return 64;
    }

    /** Inserts into one slot, merging with an equal stack; returns what did not fit. */
    default ItemStack insertItem(final int slot, final ItemStack stack, final boolean simulate) {
        if (stack.isEmpty()) {
            return stack;
        }
        final ItemStack inSlot = getStackInSlot(slot);
        if (!inSlot.isEmpty() && !ItemStack.isSameItemSameComponents(inSlot, stack)) {
            return stack;
        }
        // The room in a slot is capped only by getSlotLimit, so the item's own max stack size is
        // ignored; AE2 also caps by that size, so in this stub items that stack to 16 can fill a
        // slot to 64.
        final int inserted = Math.min(stack.getCount(), getSlotLimit(slot) - inSlot.getCount());
        if (inserted <= 0) {
            return stack;
        }
        if (!simulate) {
            final ItemStack merged = inSlot.isEmpty() ? stack.copy() : inSlot.copy();
            merged.setCount(inSlot.getCount() + inserted);
            setItemDirect(slot, merged);
        }
        final ItemStack rest = stack.copy();
        rest.shrink(inserted);
        return rest.isEmpty() ? ItemStack.EMPTY : rest;
    }

    default ItemStack extractItem(final int slot, final int amount, final boolean simulate) {
        final ItemStack inSlot = getStackInSlot(slot);
        if (inSlot.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        final int taken = Math.min(amount, inSlot.getCount());
        final ItemStack result = inSlot.copy();
        result.setCount(taken);
        if (!simulate) {
            final ItemStack rest = inSlot.copy();
            rest.shrink(taken);
            setItemDirect(slot, rest.isEmpty() ? ItemStack.EMPTY : rest);
        }
        return result;
    }

    /** Adds the stack over the slots: first onto equal stacks, then into any slot; returns what did not fit. */
    default ItemStack addItems(final ItemStack stack, final boolean simulate) {
        return addItemSlow(addItemFast(stack, simulate), simulate);
    }

    private ItemStack addItemFast(final ItemStack stack, final boolean simulate) {
        ItemStack left = stack.copy();
        for (int slot = 0; slot < size() && !left.isEmpty(); slot++) {
            if (!getStackInSlot(slot).isEmpty()) {
                left = insertItem(slot, left, simulate);
            }
        }
        return left;
    }

    private ItemStack addItemSlow(final ItemStack stack, final boolean simulate) {
        ItemStack left = stack.copy();
        for (int slot = 0; slot < size() && !left.isEmpty(); slot++) {
            left = insertItem(slot, left, simulate);
        }
        return left;
    }

    /** Takes up to amount items equal to the filter (any, when it is empty) that the destination accepts. */
    default ItemStack removeItems(final int amount, final ItemStack filter, final Predicate<ItemStack> destination) {
        ItemStack result = ItemStack.EMPTY;
        for (int slot = 0; slot < size() && result.getCount() < amount; slot++) {
            final ItemStack inSlot = getStackInSlot(slot);
            if (inSlot.isEmpty() || !filter.isEmpty() && !ItemStack.isSameItemSameComponents(inSlot, filter)
                    || destination != null && !destination.test(inSlot)
                    || !result.isEmpty() && !ItemStack.isSameItemSameComponents(result, inSlot)) {
                continue;
            }
            final ItemStack extracted = extractItem(slot, amount - result.getCount(), false);
            if (result.isEmpty()) {
                result = extracted;
            } else {
                result.grow(extracted.getCount());
            }
        }
        return result;
    }

    /** What removeItems would take, without taking it. */
    default ItemStack simulateRemove(final int amount, final ItemStack filter, final Predicate<ItemStack> destination) {
        ItemStack result = ItemStack.EMPTY;
        for (int slot = 0; slot < size() && result.getCount() < amount; slot++) {
            final ItemStack inSlot = getStackInSlot(slot).copy();
            if (inSlot.isEmpty() || !filter.isEmpty() && !ItemStack.isSameItemSameComponents(inSlot, filter)
                    || destination != null && !destination.test(inSlot)
                    || !result.isEmpty() && !ItemStack.isSameItemSameComponents(result, inSlot)) {
                continue;
            }
            final ItemStack extracted = extractItem(slot, amount - result.getCount(), true);
            if (result.isEmpty()) {
                result = extracted;
            } else {
                result.grow(extracted.getCount());
            }
        }
        return result;
    }

    /** Like removeItems, matching the filter by item only. */
    default ItemStack removeSimilarItems(final int amount, final ItemStack filter,
            final Predicate<ItemStack> destination) {
        return removeItems(amount, ItemStack.EMPTY,
                stack -> stack.is(filter.getItem()) && (destination == null || destination.test(stack)));
    }

    default ItemStack simulateSimilarRemove(final int amount, final ItemStack filter,
            final Predicate<ItemStack> destination) {
        return simulateRemove(amount, ItemStack.EMPTY,
                stack -> stack.is(filter.getItem()) && (destination == null || destination.test(stack)));
    }
}
