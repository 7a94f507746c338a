// Stand-in for High Seas' SailCollisionSystem: builds the collision panel of a bulging sail.
package com.maxenonyme.highseas.sail;

import dev.ryanhcode.sable.companion.math.Pose3dc;
import java.util.UUID;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import org.joml.Quaterniondc;
import org.joml.Vector3d;

public final class SailCollisionSystem {
    private SailCollisionSystem() {
    }

    public static Panel buildPanel(final ServerLevel level, final Pose3dc pose, final Quaterniondc orientation,
                                   final Vector3d velocity, final SailGroup group, final long tick, final UUID id) {
        return new Panel(Direction.Axis.Y, group.min().getX(), group.min().getY(), group.min().getZ(),
                group.max().getX() + 1, group.max().getY() + 1, 1.0, 0.5);
    }

    public record Panel(Direction.Axis axis, double x0, double y0, double z0, double x1, double y1,
                        double sign, double depth) {
    }
}
