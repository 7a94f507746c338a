package brirevik.core.compat;

import java.util.function.Supplier;

/** Marks the current thread as building the vanilla registry lookup while the lookup runs. */
public final class VanillaLookupScope {
    private static final ThreadLocal<Boolean> ACTIVE = new ThreadLocal<>();

    private VanillaLookupScope() {}

    public static <T> T call(Supplier<T> lookup) {
        // Saves the outer state so that nested calls restore it on exit, even if the lookup throws;
        // the thread-local is cleared only when the outermost call ends.
        Boolean previous = ACTIVE.get();
        ACTIVE.set(Boolean.TRUE);
        try {
            return lookup.get();
        }
        finally {
            if (previous == null) ACTIVE.remove();
            else ACTIVE.set(previous);
        }
    }
}
