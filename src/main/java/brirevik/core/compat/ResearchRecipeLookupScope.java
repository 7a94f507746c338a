/*
 * Runs a lookup between push and pop, with pop in finally so it happens even when the lookup
 * throws; a null team skips both.
 */
package brirevik.core.compat;

import java.util.UUID;
import java.util.function.Supplier;

/** Ensures team recipe-lock overrides cannot remain visible after lookup. */
public final class ResearchRecipeLookupScope {
    private ResearchRecipeLookupScope() {
    }

    public static <T> T call(UUID team, Runnable push, Runnable pop, Supplier<T> lookup) {
        if (team == null) {
            return lookup.get();
        }
        push.run();
        try {
            return lookup.get();
        } finally {
            pop.run();
        }
    }
}
