// Stand-in for Mekanism's InputInventorySlot: a machine's input slot.
package mekanism.common.inventory.slot;

public class InputInventorySlot extends BasicInventorySlot {
    public InputInventorySlot(final int limit) {
        super(limit);
    }
}
