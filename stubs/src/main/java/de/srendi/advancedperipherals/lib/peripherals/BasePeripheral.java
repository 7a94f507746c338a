// Stand-in for Advanced Peripherals' BasePeripheral: finds the item or fluid handler a Lua target names.
package de.srendi.advancedperipherals.lib.peripherals;

import dan200.computercraft.api.peripheral.IComputerAccess;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

public abstract class BasePeripheral {
    public IItemHandler getItemHandlerOrNull(final IComputerAccess computer, final String target) {
        return computer.getAvailablePeripheral(target) instanceof IItemHandler handler ? handler : null;
    }

    public IFluidHandler getFluidHandlerOrNull(final IComputerAccess computer, final String target) {
        return computer.getAvailablePeripheral(target) instanceof IFluidHandler handler ? handler : null;
    }
}
