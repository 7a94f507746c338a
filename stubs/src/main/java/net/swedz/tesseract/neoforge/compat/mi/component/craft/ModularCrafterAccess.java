// Stand-in for Tesseract's ModularCrafterAccess: a modular crafter whose behavior has an EU limit.
package net.swedz.tesseract.neoforge.compat.mi.component.craft;

import aztech.modern_industrialization.api.machine.component.CrafterAccess;

public interface ModularCrafterAccess<R> extends CrafterAccess {
    interface Behavior {
        long getMaxRecipeEu();
    }

    Behavior getBehavior();
}
