// Stand-in for Copycats+'s FeatureToggle: which of its blocks are switched on in the config.
package com.copycatsplus.copycats.config;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class FeatureToggle {
    public static final Set<ResourceLocation> DISABLED = ConcurrentHashMap.newKeySet();

    private FeatureToggle() {
    }

    public static boolean isEnabled(final ResourceLocation id) {
        return !DISABLED.contains(id);
    }
}
