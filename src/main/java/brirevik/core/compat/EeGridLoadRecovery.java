package brirevik.core.compat;

/** Policy for when a load restart needs a clean probe. */
public final class EeGridLoadRecovery {
    private EeGridLoadRecovery() {}

    /**
     * A non-finite or near-zero voltage always needs a probe; otherwise only a
     * capacity above the native one combined with a low resistance does.
     */
    public static boolean needsProbe(double volts, double resistance,
                                     double effectiveCapacity, double nativeCapacity) {
        // Volts 0.5 or NaN always need a probe. With volts 100, resistance 10, capacity 2000
        // against native 1000, a probe is needed. Resistance 21 or a NaN capacity needs none.
        if (!Double.isFinite(volts) || Math.abs(volts) <= 1.0) return true;
        return Double.isFinite(effectiveCapacity) && Double.isFinite(nativeCapacity)
                && nativeCapacity > 0.0 && effectiveCapacity > nativeCapacity && resistance <= 20.0;
    }
}
