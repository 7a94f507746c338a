// Stand-in for Mekanism's MainInventorySlot: a slot of the player's main inventory in a Mekanism container.
package mekanism.common.inventory.container.slot;

import net.minecraft.world.item.ItemStack;

public class MainInventorySlot {
    private ItemStack stack = ItemStack.EMPTY;

    public ItemStack getItem() {
        return stack;
    }

    public void set(final ItemStack stack) {
        this.stack = stack;
    }
}
