// Stand-in for Power Grid's NativeMNA: the native circuit solver; tryLoad loads its library (here it only records
// that the load was attempted, as no library is shipped).
package org.patryk3211.powergrid.electricity.sim.solver;

public final class NativeMNA {
    private static boolean loadAttempted;

    private NativeMNA() {
    }

    public static void tryLoad() {
        loadAttempted = true;
    }

    public static boolean loadAttempted() {
        return loadAttempted;
    }
}
