/*
 * Relates pressure in atmospheres and gravity in m/s² to drag, parachute and Earth-likeness
 * checks. Each public method first passes every input through requireFiniteNonNegative, which
 * throws IllegalArgumentException on NaN, infinite or negative values, then compares or scales it
 * against Earth values.
 */
package brirevik.core.environment;

public final class AtmosphericAerodynamicsPolicy {
    public static final double EARTH_GRAVITY_METERS_PER_SECOND_SQUARED = 9.80665D;

    private AtmosphericAerodynamicsPolicy() {
    }

    public static double airDensityFactor(final double atmospheres) {
        requireFiniteNonNegative(atmospheres, "Pressure");
        // Pressure above 1 atmosphere is capped, so 2.5 atm gives 1.0 while 0.3 atm gives 0.3.
        return Math.min(atmospheres, 1.0D);
    }

    public static double gravityFactor(final double gravityMetersPerSecondSquared) {
        requireFiniteNonNegative(gravityMetersPerSecondSquared, "Gravity");
        // Earth gravity maps to 1.0 and 4.903325 m/s² to 0.5, with no upper cap.
        return gravityMetersPerSecondSquared / EARTH_GRAVITY_METERS_PER_SECOND_SQUARED;
    }

    /**
     * Returns whether the pressure is above the vacuum threshold, so a canopy can be deployed.
     */
    public static boolean canDeployParachute(final double atmospheres, final double vacuumMaximum) {
        requireFiniteNonNegative(atmospheres, "Pressure");
        requireFiniteNonNegative(vacuumMaximum, "Vacuum threshold");
        // The comparison is strict, so pressure equal to the threshold still counts as vacuum.
        return atmospheres > vacuumMaximum;
    }

    public static boolean canopyCanCancelLandingDamage(final double atmospheres, final double safeMinimum) {
        requireFiniteNonNegative(atmospheres, "Pressure");
        requireFiniteNonNegative(safeMinimum, "Safe pressure threshold");
        // The comparison is inclusive, so pressure equal to safeMinimum is enough.
        return atmospheres >= safeMinimum;
    }

    public static boolean isEarthlike(final double atmospheres, final double gravityMetersPerSecondSquared) {
        requireFiniteNonNegative(atmospheres, "Pressure");
        requireFiniteNonNegative(gravityMetersPerSecondSquared, "Gravity");
        // Passes for 0.5 to 1.5 atm and about 7.81 to 11.81 m/s² gravity, with all bounds
        // inclusive.
        return Math.abs(atmospheres - 1.0D) <= 0.5D
            && Math.abs(gravityMetersPerSecondSquared - EARTH_GRAVITY_METERS_PER_SECOND_SQUARED) <= 2.0D;
    }

    private static void requireFiniteNonNegative(final double value, final String label) {
        if (!Double.isFinite(value) || value < 0.0D) {
            throw new IllegalArgumentException(label + " must be finite and non-negative");
        }
    }
}
