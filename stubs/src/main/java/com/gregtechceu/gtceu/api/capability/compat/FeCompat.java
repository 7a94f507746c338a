// Stand-in for GregTech CEu's FeCompat: the FE per EU ratios of its config (4 both ways by default).
package com.gregtechceu.gtceu.api.capability.compat;

public final class FeCompat {
    public static int feToEuRatio = 4;
    public static int euToFeRatio = 4;

    private FeCompat() {
    }

    public static int ratio(final boolean feToEu) {
        return feToEu ? feToEuRatio : euToFeRatio;
    }
}
