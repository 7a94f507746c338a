// Stand-in for Tesseract's MachineTierHolder: an MI addon machine with a tier and its maximum EU/t.
package net.swedz.tesseract.neoforge.compat.mi.api;

public interface MachineTierHolder {
    interface MachineTier {
        long getMaxEu();
    }

    MachineTier getMachineTier();
}
