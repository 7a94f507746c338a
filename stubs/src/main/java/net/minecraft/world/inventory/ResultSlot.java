// Stand-in for Minecraft's ResultSlot: the output slot of a crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;

    public ResultSlot(final Player player, final CraftingContainer craftSlots, final Container container, final int slot,
            final int x, final int y) {
        super(container, slot, x, y);
        this.player = player;
        this.craftSlots = craftSlots;
    }
}
