/*
 * Checks averaged temperature and groundwater against a Range whose bounds are inclusive and must
 * be ordered.
 */
package brirevik.core.environment;

public final class TreeClimatePolicy {
    private TreeClimatePolicy() {
    }

    public static boolean isViable(double averageTemperature, double averageGroundwater, Range range) {
        // NaN or infinite inputs are never viable, whatever the range.
        if (!Double.isFinite(averageTemperature) || !Double.isFinite(averageGroundwater)) {
            return false;
        }
        // Example with Range(18, 32, 250, 500): temperature 32 and groundwater 250 are viable,
        // while 32.1 is not.
        return averageTemperature >= range.minimumTemperature()
                && averageTemperature <= range.maximumTemperature()
                && averageGroundwater >= range.minimumGroundwater()
                && averageGroundwater <= range.maximumGroundwater();
    }

    public record Range(
            double minimumTemperature,
            double maximumTemperature,
            double minimumGroundwater,
            double maximumGroundwater
    ) {
        public Range {
            // Equal minimum and maximum are allowed, giving a range of one exact value.
            if (minimumTemperature > maximumTemperature || minimumGroundwater > maximumGroundwater) {
                throw new IllegalArgumentException("Tree climate bounds must be ordered");
            }
        }
    }
}
