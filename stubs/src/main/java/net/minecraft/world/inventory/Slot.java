// Stand-in for Minecraft's Slot: one slot of a container shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's Slot, this offers no placing, taking or change tracking.
 */
public class Slot {
    public final Container container;
    private final int slot;
    public final int x;
    public final int y;

    public Slot(final Container container, final int slot, final int x, final int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean mayPickup(final Player player) {
        return true;
    }
}
