/*
 * Adds ambient radiation to a native reading and sorts pressure into four bands.
 */
package brirevik.core.environment;

public final class EnvironmentPolicy {
    private EnvironmentPolicy() {
    }

    public static double addAmbientRadiation(
        final double nativeRadiation,
        final double ambientRadiation,
        final boolean enabled
    ) {
        // Disabled or non-positive ambient returns the native value, so negative ambient can never
        // lower it.
        if (!enabled || ambientRadiation <= 0.0D) {
            return nativeRadiation;
        }
        return nativeRadiation + ambientRadiation;
    }

    public static PressureBand classifyPressure(
        final double atmospheres,
        final double vacuumMaximum,
        final double safeMinimum,
        final double safeMaximum
    ) {
        if (!Double.isFinite(atmospheres) || atmospheres < 0.0D) {
            throw new IllegalArgumentException("Pressure must be a finite, non-negative atmosphere value");
        }
        // Bands are tested from low to high. With thresholds 0.1, 0.5 and 2.0, 0.1 is VACUUM, 0.3
        // is THIN, 0.5 and 2.0 are SAFE, and 2.5 is DENSE.
        if (atmospheres <= vacuumMaximum) {
            return PressureBand.VACUUM;
        }
        if (atmospheres < safeMinimum) {
            return PressureBand.THIN;
        }
        if (atmospheres > safeMaximum) {
            return PressureBand.DENSE;
        }
        return PressureBand.SAFE;
    }

    public enum PressureBand {
        VACUUM,
        THIN,
        SAFE,
        DENSE
    }
}
