// Stand-in for Modern Industrialization's EnergyAccess: read access to a machine's energy buffer.
package aztech.modern_industrialization.api.machine.component;

public interface EnergyAccess {
    long getEu();
}
