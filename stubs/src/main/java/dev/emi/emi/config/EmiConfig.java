// Stand-in for EMI's EmiConfig: the client settings the mod reads.
package dev.emi.emi.config;

public final class EmiConfig {
    public static boolean enabled = true;
    public static boolean appendItemModId = true;
    public static EmiBind favorite = new EmiBind(65, 30);

    private EmiConfig() {
    }

    /** A key bound by its key code, or by its scan code when the key code is unknown (-1). */
    public record EmiBind(int keyCode, int scanCode) {
        public boolean matchesKey(final int keyCode, final int scanCode) {
            return this.keyCode != -1 ? this.keyCode == keyCode : this.scanCode == scanCode;
        }
    }
}
