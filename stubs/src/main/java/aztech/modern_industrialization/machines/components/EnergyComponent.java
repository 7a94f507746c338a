// Stand-in for Modern Industrialization's EnergyComponent: a machine's EU buffer.
package aztech.modern_industrialization.machines.components;

import aztech.modern_industrialization.api.machine.component.EnergyAccess;
import aztech.modern_industrialization.util.Simulation;

public class EnergyComponent implements EnergyAccess {
    private final long capacity;
    private long eu;

    public EnergyComponent(final long capacity) {
        this.capacity = capacity;
    }

    @Override
    public long getEu() {
        return eu;
    }

    public long insertEu(final long max, final Simulation simulation) {
        final long inserted = Math.min(max, capacity - eu);
        if (simulation.isActing()) {
            eu += inserted;
        }
        return inserted;
    }

    public long consumeEu(final long max, final Simulation simulation) {
        final long consumed = Math.min(max, eu);
        if (simulation.isActing()) {
            eu -= consumed;
        }
        return consumed;
    }
}
