/*
 * Samples the Sable dimension physics data at an entity's exact coordinates for air pressure and
 * gravity strength.
 */
package brirevik.core.environment;

import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;

import net.minecraft.world.entity.Entity;

import org.joml.Vector3d;

public final class NativeAtmosphere {
    private NativeAtmosphere() {
    }

    public static double pressure(final Entity entity) {
        // A new vector is built from the entity's current position on each call.
        return DimensionPhysicsData.getAirPressure(
            entity.level(),
            new Vector3d(entity.getX(), entity.getY(), entity.getZ()));
    }

    public static double gravityMagnitude(final Entity entity) {
        // Gravity comes back as a vector, and only its length is returned, so direction is
        // dropped.
        return DimensionPhysicsData.getGravity(
            entity.level(),
            new Vector3d(entity.getX(), entity.getY(), entity.getZ())).length();
    }
}
