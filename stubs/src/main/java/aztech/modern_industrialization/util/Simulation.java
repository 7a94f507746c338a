// Stand-in for Modern Industrialization's Simulation: whether an energy operation really happens.
package aztech.modern_industrialization.util;

public enum Simulation {
    SIMULATE, ACT;

    public boolean isActing() {
        return this == ACT;
    }
}
