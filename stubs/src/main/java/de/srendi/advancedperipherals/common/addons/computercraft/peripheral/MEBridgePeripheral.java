// Stand-in for Advanced Peripherals' MEBridgePeripheral: the AE2 ME bridge peripheral.
package de.srendi.advancedperipherals.common.addons.computercraft.peripheral;

import de.srendi.advancedperipherals.lib.peripherals.BasePeripheral;

public class MEBridgePeripheral extends BasePeripheral {
}
