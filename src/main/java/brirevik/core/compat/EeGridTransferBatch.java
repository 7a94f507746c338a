/*
 * Computes the FE value of a rated GTCEu packet with overflow checks. When that value exceeds the
 * int range of FE calls, finish keeps calling an int-sized transfer callback in whole-FE chunks,
 * updating a watt-based stored amount and reporting it after each accepted chunk.
 */
package brirevik.core.compat;

import java.util.function.DoubleConsumer;
import java.util.function.IntUnaryOperator;

/** Conversion helpers for industrial FE endpoints without a batch API. */
public final class EeGridTransferBatch {
    /**
     * Caps the loop in finish, so at most 64 calls follow the first one however much of ratedFe
     * remains.
     */
    public static final int MAX_ADDITIONAL_CALLS = 64;

    private EeGridTransferBatch() {}

    public static long ratedFe(long voltage, int amps, int fePerEu) {
        if (voltage <= 0L || amps <= 0 || fePerEu <= 0) return 0L;
        try {
            // Any overflow of voltage times amps times fePerEu yields 0, which finish treats as
            // nothing left to do.
            return Math.multiplyExact(Math.multiplyExact(voltage, amps), (long) fePerEu);
        } catch (ArithmeticException overflow) {
            return 0L;
        }
    }

    /**
     * Continues a rated transfer above the int range with whole FE amounts,
     * and settles stored once per successful call so an invalid later result
     * cannot hide an already accepted prefix.
     */
    public static double finish(boolean source, double stored, double capacity, double wattsPerFe,
                                long ratedFe, int firstAccepted, IntUnaryOperator transfer,
                                DoubleConsumer settle) {
        // A ratedFe within int range means the first call could already carry the whole packet, so
        // stored comes back untouched; the same happens when the first call moved nothing or the
        // energy values are invalid.
        if (ratedFe <= Integer.MAX_VALUE || firstAccepted <= 0 || !Double.isFinite(stored) || stored < 0.0
                || !Double.isFinite(capacity) || capacity <= 0.0
                || !Double.isFinite(wattsPerFe) || wattsPerFe <= 0.0) {
            return stored;
        }
        long remaining = ratedFe - firstAccepted;
        int calls = 0;
        while (calls < MAX_ADDITIONAL_CALLS && remaining > 0L) {
            // A source fills stored, so the room left is capacity minus stored; otherwise stored
            // itself is what can be drawn. Only whole FE count: 10.0 available at 3.0 per FE
            // requests at most 3.
            double available = source ? capacity - stored : stored;
            double whole = Math.floor(available / wattsPerFe);
            if (!Double.isFinite(whole) || whole < 1.0) break;
            int request = (int) Math.min(Integer.MAX_VALUE, Math.min(remaining, whole));
            if (request <= 0) break;

            int accepted = transfer.applyAsInt(request);
            if (accepted < 0 || accepted > request) {
                throw new IllegalStateException("Industrial FE endpoint returned an invalid transfer count");
            }
            if (accepted == 0) break;

            double movedEu = accepted * wattsPerFe;
            stored += source ? movedEu : -movedEu;
            settle.accept(stored);
            remaining -= accepted;
            calls++;
        }
        return stored;
    }
}
