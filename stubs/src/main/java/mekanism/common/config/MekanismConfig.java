// Stand-in for Mekanism's MekanismConfig: the general config values the code reads, at Mekanism's defaults.
package mekanism.common.config;

import mekanism.common.config.value.CachedIntValue;

public final class MekanismConfig {
    public static final General general = new General();

    private MekanismConfig() {
    }

    public static final class General {
        /** Millibuckets of nutritional paste per point of food. */
        public final CachedIntValue nutritionalPasteMBPerFood = new CachedIntValue(50);
    }
}
