// Stand-in for Backpacked's BackpackInventory: the slots of a worn backpack, saved back to its stack.
package com.mrcrayfish.backpacked.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class BackpackInventory {
    private final List<ItemStack> items = new ArrayList<>();
    private int changes;
    private int saves;

    public BackpackInventory(final int size) {
        for (int i = 0; i < size; i++) items.add(ItemStack.EMPTY);
    }

    /** Items that may go into a container item may go into a backpack. */
    public static boolean isAllowedItem(final ItemStack stack) {
        return stack.canFitInsideContainerItems();
    }

    public int getContainerSize() {
        return items.size();
    }

    public ItemStack getItem(final int slot) {
        return items.get(slot);
    }

    public void setItem(final int slot, final ItemStack stack) {
        items.set(slot, stack);
    }

    public void setChanged() {
        changes++;
    }

    public void saveItemsToStack() {
        saves++;
    }

    public int changes() {
        return changes;
    }

    public int saves() {
        return saves;
    }
}
