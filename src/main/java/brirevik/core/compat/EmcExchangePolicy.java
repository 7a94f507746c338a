/*
 * Keeps 90 percent of a positive sale amount, rounding down through integer division.
 */
package brirevik.core.compat;

import java.math.BigInteger;

public final class EmcExchangePolicy {
    private static final BigInteger RETAINED = BigInteger.valueOf(90);
    private static final BigInteger SCALE = BigInteger.valueOf(100);

    private EmcExchangePolicy() {
    }

    public static BigInteger retainSale(BigInteger gross) {
        // Zero and negative amounts pass through unchanged; for example, 15 becomes 15*90/100 =
        // 1350/100 = 13.
        return gross.signum() > 0 ? gross.multiply(RETAINED).divide(SCALE) : gross;
    }
}
