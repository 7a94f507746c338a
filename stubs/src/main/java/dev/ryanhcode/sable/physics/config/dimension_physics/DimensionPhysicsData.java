// Stand-in for Sable's DimensionPhysicsData: each dimension's air pressure, gravity and drag.
package dev.ryanhcode.sable.physics.config.dimension_physics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/** A dimension's physics: air pressure in atmospheres, gravity in m/s², and drag. */
public record DimensionPhysicsData(double airPressure, Vector3dc gravity, double universalDrag) {
    /** What a dimension without its own data uses: Earth at sea level. */
    public static final DimensionPhysicsData DEFAULT = new DimensionPhysicsData(1.0, new Vector3d(0.0, -9.81, 0.0), 1.0);

    private static final Map<ResourceKey<Level>, DimensionPhysicsData> DIMENSIONS = new ConcurrentHashMap<>();

    /** Sets a dimension's physics, as the loaded dimension physics data does. */
    public static void register(final ResourceKey<Level> dimension, final DimensionPhysicsData data) {
        DIMENSIONS.put(dimension, data);
    }

    private static DimensionPhysicsData of(final Level level) {
        return DIMENSIONS.getOrDefault(level.dimension(), DEFAULT);
    }

    public static double getAirPressure(final Level level, final Vector3dc position) {
        return of(level).airPressure();
    }

    public static Vector3d getGravity(final Level level, final Vector3dc position) {
        return new Vector3d(of(level).gravity());
    }

    public static double getUniversalDrag(final Level level) {
        return of(level).universalDrag();
    }
}
