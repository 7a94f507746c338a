// Stand-in for Create's ProcessingInventory: the item slots a processing block (e.g. a crusher) works on.
package com.simibubi.create.content.processing.recipe;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class ProcessingInventory implements IItemHandler {
    private final ItemStack[] stacks;

    public ProcessingInventory(final int slots) {
        this.stacks = new ItemStack[slots];
        Arrays.fill(this.stacks, ItemStack.EMPTY);
    }

    public int getSlots() {
        return this.stacks.length;
    }

    public ItemStack getStackInSlot(final int slot) {
        return this.stacks[slot];
    }

    public void setStackInSlot(final int slot, final ItemStack stack) {
        this.stacks[slot] = stack;
    }
}
