/*
 * Holds a single startup hook that only logs that performance compatibility has been registered.
 */
package brirevik.core.performance;

import brirevik.core.Createch2Core;

public final class PerformanceCompatibility {
    private PerformanceCompatibility() {
    }

    public static void initialize() {
        Createch2Core.LOGGER.info("[Createch 2 Core] Performance compatibility: REGISTERED");
    }
}
