// Stand-in for Minecraft's AbstractContainerMenu: the slots a player sees in an open screen.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();

    protected Slot addSlot(final Slot slot) {
        slots.add(slot);
        return slot;
    }
}
