/*
 * Runs bake only if worker is still EMI's active recipe worker, checking and running under the
 * EmiRecipes class lock.
 */
package brirevik.core.compat.client;

import dev.emi.emi.registry.EmiRecipes;

public final class EmiRecipeWorkerGate {
    private EmiRecipeWorkerGate() {}

    public static void runIfCurrent(Object worker, Runnable bake) {
        synchronized (EmiRecipes.class) {
            if (EmiRecipes.activeWorker == worker) bake.run();
        }
    }
}
