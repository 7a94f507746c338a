// Stand-in for Loconautics' RailSeams: rail seam caches kept per tracked level (client levels included).
package com.lycoris.loconautics.trainphysics.rail;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class RailSeams {
    private static final Map<ResourceKey<Level>, Level> CLIENT_LEVELS = new ConcurrentHashMap<>();

    private RailSeams() {
    }

    public static void trackClientLevel(final Level level) {
        CLIENT_LEVELS.put(level.dimension(), level);
    }

    public static boolean isTracked(final Level level) {
        return CLIENT_LEVELS.get(level.dimension()) == level;
    }
}
