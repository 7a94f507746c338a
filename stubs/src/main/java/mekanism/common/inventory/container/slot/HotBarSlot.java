// Stand-in for Mekanism's HotBarSlot: a slot of the player's hotbar in a Mekanism container.
package mekanism.common.inventory.container.slot;

import net.minecraft.world.item.ItemStack;

public class HotBarSlot {
    private ItemStack stack = ItemStack.EMPTY;

    public ItemStack getItem() {
        return stack;
    }

    public void set(final ItemStack stack) {
        this.stack = stack;
    }
}
