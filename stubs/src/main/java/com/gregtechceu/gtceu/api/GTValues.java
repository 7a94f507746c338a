// Stand-in for GregTech CEu's GTValues: the voltage tiers (V[n] = 8 * 4^n EU/t, ULV to MAX).
package com.gregtechceu.gtceu.api;

public final class GTValues {
    public static final int ULV = 0, LV = 1, MV = 2, HV = 3, EV = 4, IV = 5, LuV = 6, ZPM = 7, UV = 8, UHV = 9,
            UEV = 10, UIV = 11, UXV = 12, OpV = 13, MAX = 14;
    public static final long[] V = new long[MAX + 1];

    static {
        for (int tier = 0; tier <= MAX; tier++) {
            V[tier] = 8L << (2 * tier);
        }
    }

    private GTValues() {
    }
}
