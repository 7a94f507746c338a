// Stand-in for Stellaris's GlobalOxygenManager: the process-wide holder of each dimension's oxygen manager, keyed by level.
package com.st0x0ef.stellaris.common.oxygen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class GlobalOxygenManager {
    private static final GlobalOxygenManager INSTANCE = new GlobalOxygenManager();

    private final Map<ResourceKey<Level>, DimensionOxygenManager> dimensionManagers = new HashMap<>();

    private GlobalOxygenManager() {
    }

    public static GlobalOxygenManager getInstance() {
        return INSTANCE;
    }

    /** Stellaris' planets without oxygen of their own (its planet data). */
    private static final java.util.Set<String> AIRLESS_PLANETS =
            java.util.Set.of("stellaris:moon", "stellaris:mars", "stellaris:mercury", "stellaris:venus");

    /** A dimension without a manager yet gets one; a level that is no airless planet breathes. */
    public DimensionOxygenManager getOrCreateDimensionManager(final ServerLevel level) {
        return this.dimensionManagers.computeIfAbsent(level.dimension(),
                dimension -> new DimensionOxygenManager(level,
                        !AIRLESS_PLANETS.contains(dimension.location().toString())));
    }
}
