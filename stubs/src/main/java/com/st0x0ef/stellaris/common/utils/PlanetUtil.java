// Stand-in for Stellaris's PlanetUtil: the loaded planets by dimension.
package com.st0x0ef.stellaris.common.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.st0x0ef.stellaris.common.data.planets.Planet;
import net.minecraft.resources.ResourceLocation;

public final class PlanetUtil {
    public static final Map<ResourceLocation, Planet> PLANETS = new ConcurrentHashMap<>();

    private PlanetUtil() {
    }

    public static Planet getPlanet(final ResourceLocation dimension) {
        return PLANETS.get(dimension);
    }
}
