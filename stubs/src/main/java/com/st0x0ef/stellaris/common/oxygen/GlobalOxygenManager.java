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

    /** New managers: a level that is no loaded planet, or one with oxygen, breathes. */
    public DimensionOxygenManager getOrCreateDimensionManager(final ServerLevel level) {
        return this.dimensionManagers.computeIfAbsent(level.dimension(), dimension -> {
            final com.st0x0ef.stellaris.common.data.planets.Planet planet =
                    com.st0x0ef.stellaris.common.utils.PlanetUtil.getPlanet(dimension.location());
            return new DimensionOxygenManager(level, planet == null || planet.oxygen());
        });
    }
}
