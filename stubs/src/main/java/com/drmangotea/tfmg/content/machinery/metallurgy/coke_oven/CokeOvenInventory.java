// Stand-in for the coke oven's item inventory in TFMG: its slots (slot 0 holds the coal).
package com.drmangotea.tfmg.content.machinery.metallurgy.coke_oven;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public class CokeOvenInventory extends ItemStackHandler {
    public CokeOvenInventory(final int size) {
        super(size);
    }

    public ItemStack getItem(final int slot) {
        return getStackInSlot(slot);
    }
}
