// Stand-in for Advanced Peripherals' PlayerStorageItemWrapper: the inventory manager's transfer methods (nothing is
// moved here; each call returns the count of calls so far).
package de.srendi.advancedperipherals.common.util.inventory;

import dan200.computercraft.api.lua.MethodResult;
import de.srendi.advancedperipherals.common.addons.computercraft.peripheral.InventoryManagerPeripheral;
import java.util.Map;
import java.util.Optional;

public class PlayerStorageItemWrapper {
    private final InventoryManagerPeripheral peripheral;
    private int transfers;

    public PlayerStorageItemWrapper(final InventoryManagerPeripheral peripheral) {
        this.peripheral = peripheral;
    }

    public MethodResult importItem(final String target, final Optional<Map<?, ?>> filter) {
        return MethodResult.of(++transfers);
    }

    public MethodResult exportItem(final String target, final Optional<Map<?, ?>> filter) {
        return MethodResult.of(++transfers);
    }

    public MethodResult importFluid(final String target, final Optional<Map<?, ?>> filter) {
        return MethodResult.of(++transfers);
    }

    public MethodResult exportFluid(final String target, final Optional<Map<?, ?>> filter) {
        return MethodResult.of(++transfers);
    }
}
