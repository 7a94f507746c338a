// Stand-in for FastWorkbench's CraftResultSlotExt: the result slot of a fast workbench, reading its result container.
package dev.shadowsoffire.fastbench.util;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;

public class CraftResultSlotExt extends ResultSlot {
    protected final ResultContainer inv;

    public CraftResultSlotExt(final Player player, final CraftingInventoryExt input, final ResultContainer inv,
            final int slot, final int x, final int y) {
        super(player, input, inv, slot, x, y);
        this.inv = inv;
    }
}
