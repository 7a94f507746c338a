// Stand-in for High Seas' SailCollisionSystem: builds the collision panel of a bulging sail: the plane across the
// sail's main normal axis, bulging to the side its normal points to.
package com.maxenonyme.highseas.sail;

import dev.ryanhcode.sable.companion.math.Pose3dc;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import net.minecraft.world.phys.Vec3;

public final class SailCollisionSystem {
    private SailCollisionSystem() {
    }

    public static Panel buildPanel(final ServerLevel level, final Pose3dc pose, final Quaterniondc orientation,
                                   final Vector3d velocity, final SailGroup group, final long tick, final UUID id) {
        final Vec3 normal = group.localNormal();
        final double ax = Math.abs(normal.x), ay = Math.abs(normal.y), az = Math.abs(normal.z);
        final Direction.Axis axis = ax >= ay && ax >= az ? Direction.Axis.X : ay >= az ? Direction.Axis.Y : Direction.Axis.Z;
        final double along = axis == Direction.Axis.X ? normal.x : axis == Direction.Axis.Y ? normal.y : normal.z;
        final BlockPos min = group.min();
        final BlockPos max = group.max();
        // The panel's in-plane corner (u0, v0), its position along the axis (w0), and the far in-plane corner.
        final int u0 = axis == Direction.Axis.X ? min.getZ() : min.getX();
        final int v0 = axis == Direction.Axis.Y ? min.getZ() : min.getY();
        final int w0 = axis == Direction.Axis.X ? min.getX() : axis == Direction.Axis.Y ? min.getY() : min.getZ();
        final int u1 = (axis == Direction.Axis.X ? max.getZ() : max.getX()) + 1;
        final int v1 = (axis == Direction.Axis.Y ? max.getZ() : max.getY()) + 1;
        return new Panel(axis, u0, v0, w0, u1, v1, along < 0 ? -1.0 : 1.0, 0.5);
    }

    public record Panel(Direction.Axis axis, double x0, double y0, double z0, double x1, double y1,
                        double sign, double depth) {
    }
}
