// Stand-in for EMI's EmiLog: EMI's logger.
package dev.emi.emi.runtime;

public final class EmiLog {
    private EmiLog() {
    }

    public static void error(final String message, final Throwable cause) {
        System.err.println("[EMI] " + message + (cause == null ? "" : ": " + cause));
    }
}
