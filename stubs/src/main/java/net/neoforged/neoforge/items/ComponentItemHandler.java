// Stand-in for NeoForge's ComponentItemHandler: an item handler whose slots live in an ItemContainerContents component.
package net.neoforged.neoforge.items;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.common.MutableDataComponentHolder;

public class ComponentItemHandler implements IItemHandler {
    protected final MutableDataComponentHolder parent;
    protected final DataComponentType<ItemContainerContents> component;
    protected final int size;

    public ComponentItemHandler(final MutableDataComponentHolder parent,
            final DataComponentType<ItemContainerContents> component, final int size) {
        this.parent = parent;
        this.component = component;
        this.size = size;
    }

    public int getSlots() {
        return size;
    }

    public ItemStack getStackInSlot(final int slot) {
        final ItemContainerContents contents = contents();
        // NeoForge's handler first throws for a slot outside 0 to size - 1; this stub has no such
        // range check.
        return slot < contents.getSlots() ? contents.getStackInSlot(slot) : ItemStack.EMPTY;
    }

    /**
     * Puts what fits of the stack into the slot (empty, or holding the same item and components), up to the stack's
     * max size; returns what was not inserted.
     */
    public ItemStack insertItem(final int slot, final ItemStack stack, final boolean simulate) {
        if (stack.isEmpty() || !isItemValid(slot, stack)) {
            return stack;
        }
        final ItemStack existing = getStackInSlot(slot);
        if (!existing.isEmpty() && !ItemStack.isSameItemSameComponents(existing, stack)) {
            return stack;
        }
        final int room = stack.getMaxStackSize() - existing.getCount();
        if (room <= 0) {
            return stack;
        }
        final int moved = Math.min(room, stack.getCount());
        if (!simulate) {
            final List<ItemStack> items = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                items.add(i == slot ? stack.copyWithCount(existing.getCount() + moved) : getStackInSlot(i));
            }
            parent.set(component, ItemContainerContents.fromItems(items));
        }
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }

    public boolean isItemValid(final int slot, final ItemStack stack) {
        return stack.getItem().canFitInsideContainerItems();
    }

    private ItemContainerContents contents() {
        final ItemContainerContents contents = parent.get(component);
        return contents == null ? ItemContainerContents.EMPTY : contents;
    }
}
