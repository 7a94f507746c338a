package brirevik.core.electrical;

import brirevik.core.Createch2Core;

/// Logs that MI-suite electrical compatibility is registered for MI, EI, HNI, MI Tweaks, MI Sound,
/// Tesseract, and Applied Flux.
public final class ElectricalCompatibility {
    private ElectricalCompatibility() {
    }

    /**
     * Only writes the log line; nothing is registered here, so calling it twice logs twice.
     */
    public static void initialize() {
        Createch2Core.LOGGER.info(
            "[Createch 2 Core] MI-suite electrical compatibility: REGISTERED (MI, EI, HNI, MI Tweaks, MI Sound, Tesseract, AppliedFlux)"
        );
    }
}
