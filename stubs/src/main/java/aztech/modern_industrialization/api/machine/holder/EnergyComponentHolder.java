// Stand-in for Modern Industrialization's EnergyComponentHolder: a machine with one energy input.
package aztech.modern_industrialization.api.machine.holder;

import aztech.modern_industrialization.api.machine.component.EnergyAccess;

public interface EnergyComponentHolder {
    EnergyAccess getEnergyComponent();
}
