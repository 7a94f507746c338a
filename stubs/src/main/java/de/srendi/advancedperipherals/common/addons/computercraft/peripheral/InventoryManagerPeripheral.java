// Stand-in for Advanced Peripherals' InventoryManagerPeripheral: moves items between a player and storage.
package de.srendi.advancedperipherals.common.addons.computercraft.peripheral;

import dan200.computercraft.api.lua.LuaException;
import de.srendi.advancedperipherals.lib.peripherals.BasePeripheral;

public class InventoryManagerPeripheral extends BasePeripheral {
    private final boolean allowItemTransfers;

    public InventoryManagerPeripheral(final boolean allowItemTransfers) {
        this.allowItemTransfers = allowItemTransfers;
    }

    public void assertAllowItemTransfers() throws LuaException {
        if (!allowItemTransfers) throw new LuaException("Item transfers are disabled in the config");
    }
}
