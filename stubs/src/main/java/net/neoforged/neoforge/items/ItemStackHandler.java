// Stand-in for NeoForge's ItemStackHandler: an inventory of item slots held in a list.
package net.neoforged.neoforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler(final int size) {
        this.stacks = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    public int getSlots() {
        return stacks.size();
    }

    public ItemStack getStackInSlot(final int slot) {
        return stacks.get(slot);
    }

    @Override
    public void setStackInSlot(final int slot, final ItemStack stack) {
        // NeoForge's version then calls its onContentsChanged hook; this stub has none.
        stacks.set(slot, stack);
    }
}
