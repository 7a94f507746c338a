// Stand-in for Copycats+'s EMI plugin: hides its disabled blocks, and reloads EMI when toggles change.
package com.copycatsplus.copycats.compat.recipe_viewers;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.runtime.EmiReloadManager;

@EmiEntrypoint
public final class CopycatsEMI implements EmiPlugin {
    @Override
    public void register(final EmiRegistry registry) {
    }

    public static void refreshItemList() {
        EmiReloadManager.reload();
    }
}
