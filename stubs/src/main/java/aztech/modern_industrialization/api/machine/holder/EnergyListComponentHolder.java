// Stand-in for Modern Industrialization's EnergyListComponentHolder: a machine with several energy inputs (hatches).
package aztech.modern_industrialization.api.machine.holder;

import aztech.modern_industrialization.api.machine.component.EnergyAccess;

import java.util.List;

public interface EnergyListComponentHolder {
    List<? extends EnergyAccess> getEnergyComponents();
}
