/*
 * Decides whether a transfer target is allowed: any target passes when meBridge is false; with
 * meBridge true the target must be non-null and start with "@".
 */
package brirevik.core.compat;

public final class AdvancedPeripheralTransferPolicy {
    private AdvancedPeripheralTransferPolicy() {
    }

    public static boolean allowsStorageTarget(final boolean meBridge, final String target) {
        return !meBridge || (target != null && target.startsWith("@"));
    }
}
