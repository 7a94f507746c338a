package brirevik.core.electrical;

/// Tracks how many consecutive seconds a machine input has spent above each overvoltage threshold.
/// A warning is due once the input has been at 125% of nominal for 3 seconds and repeats every
/// 15 seconds after that. Sustained 150% for 5 seconds trips the machine; sustained 200% for
/// 3 seconds is a catastrophic failure. The reset counter advances while the ratio stays at or below 25%.
public final class ElectricalProtectionPolicy {
    public static final double WARNING_RATIO = 1.25;
    public static final double TRIP_RATIO = 1.50;
    public static final double CATASTROPHIC_RATIO = 2.00;
    public static final double RESET_RATIO = 0.25;
    public static final int WARNING_SECONDS = 3;
    public static final int TRIP_SECONDS = 5;
    public static final int CATASTROPHIC_SECONDS = 3;
    public static final int RESET_SECONDS = 5;
    public static final int WARNING_REPEAT_SECONDS = 15;

    private ElectricalProtectionPolicy() {
    }

    /**
     * Each counter grows by one per call while its threshold is met and drops to 0 on the first
     * call below it, so callers must call once per second.
     */
    public static Exposure advance(Exposure current, double voltageRatio) {
        return new Exposure(
            next(current.warningSeconds(), voltageRatio >= WARNING_RATIO),
            next(current.tripSeconds(), voltageRatio >= TRIP_RATIO),
            next(current.catastrophicSeconds(), voltageRatio >= CATASTROPHIC_RATIO)
        );
    }

    /// The first warning is due after 3 seconds of exposure; repeats follow every 15 seconds after that.
    public static boolean warningDue(Exposure exposure) {
        int seconds = exposure.warningSeconds();
        // Worked numbers: due at 3, 18, 33 seconds; never at 0-2 or between repeats.
        return seconds == WARNING_SECONDS || seconds > WARNING_SECONDS && (seconds - WARNING_SECONDS) % WARNING_REPEAT_SECONDS == 0;
    }

    /**
     * Counts seconds at or below 25% of nominal; any higher reading restarts the count at 0.
     */
    public static int advanceReset(int currentSeconds, double voltageRatio) {
        return next(currentSeconds, voltageRatio <= RESET_RATIO);
    }

    private static int next(int current, boolean exposed) {
        if (!exposed) {
            return 0;
        }
        // Saturates instead of overflowing, so a very long exposure stays positive and past every
        // threshold.
        return current == Integer.MAX_VALUE ? Integer.MAX_VALUE : current + 1;
    }

    public record Exposure(int warningSeconds, int tripSeconds, int catastrophicSeconds) {
        public static final Exposure CLEAR = new Exposure(0, 0, 0);

        /**
         * Rejects negative counters, so CLEAR and advance results are the only useful starting
         * points.
         */
        public Exposure {
            if (warningSeconds < 0 || tripSeconds < 0 || catastrophicSeconds < 0) {
                throw new IllegalArgumentException("Electrical exposure counters cannot be negative");
            }
        }

        public boolean shouldTrip() {
            return tripSeconds >= TRIP_SECONDS;
        }

        public boolean shouldCatastrophicallyFail() {
            return catastrophicSeconds >= CATASTROPHIC_SECONDS;
        }
    }
}
