package brirevik.core.compat;

import com.gregtechceu.gtceu.api.GTValues;

import java.util.Objects;

/** Thread-local marker for the target currently handling a rated maximum packet. */
public final class EeGridMaxPacket {
    private static final ThreadLocal<Object> TARGET = new ThreadLocal<>();

    private EeGridMaxPacket() {}

    /** Four amps at tier 13 voltage fed by a tier 14 packet of exactly four times that voltage. */
    public static boolean rated(long voltage, int amps, long incomingVoltage) {
        // The last clause runs on every call. If tier 14 in the voltage table is not exactly four
        // times tier 13, nothing is ever rated.
        return voltage == GTValues.V[GTValues.OpV] && amps == 4
                && incomingVoltage == GTValues.V[GTValues.MAX]
                && GTValues.V[GTValues.MAX] == 4L * GTValues.V[GTValues.OpV];
    }

    /**
     * The match is by reference, so an equal but distinct object is not active.
     */
    public static boolean active(Object target) { return target != null && TARGET.get() == target; }

    /**
     * A null target throws. The returned value must be passed to end so nested packets restore the
     * outer target.
     */
    public static Object begin(Object target) {
        Object previous = TARGET.get();
        TARGET.set(Objects.requireNonNull(target));
        return previous;
    }

    public static void end(Object previous) {
        if (previous == null) {
            TARGET.remove();
        } else {
            TARGET.set(previous);
        }
    }
}
