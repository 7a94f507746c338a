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
        return slot < contents.getSlots() ? contents.getStackInSlot(slot) : ItemStack.EMPTY;
    }

    /** Puts the stack into an empty slot when the slot accepts it; returns what was not inserted. */
    public ItemStack insertItem(final int slot, final ItemStack stack, final boolean simulate) {
        if (stack.isEmpty() || !isItemValid(slot, stack) || !getStackInSlot(slot).isEmpty()) {
            return stack;
        }
        if (!simulate) {
            final List<ItemStack> items = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                items.add(i == slot ? stack.copy() : getStackInSlot(i));
            }
            parent.set(component, ItemContainerContents.fromItems(items));
        }
        return ItemStack.EMPTY;
    }

    public boolean isItemValid(final int slot, final ItemStack stack) {
        return stack.getItem().canFitInsideContainerItems();
    }

    private ItemContainerContents contents() {
        final ItemContainerContents contents = parent.get(component);
        return contents == null ? ItemContainerContents.EMPTY : contents;
    }
}
