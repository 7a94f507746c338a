// Stand-in for EMI's EmiReloadLog: warnings gathered during a reload, also logged.
package dev.emi.emi.runtime;

import java.util.ArrayList;
import java.util.List;

public final class EmiReloadLog {
    public static final List<String> WARNINGS = new ArrayList<>();

    private EmiReloadLog() {
    }

    public static void warn(final String message, final Throwable cause) {
        WARNINGS.add(message);
        EmiLog.error(message, cause);
    }
}
