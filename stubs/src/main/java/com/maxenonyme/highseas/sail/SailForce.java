// Stand-in for High Seas' SailForce: how well a sail faces the wind.
package com.maxenonyme.highseas.sail;

import net.minecraft.world.phys.Vec3;

public final class SailForce {
    private SailForce() {
    }

    public static double pointOfSail(final Vec3 wind, final double nx, final double ny, final double nz,
                                     final double ax, final double ay, final double az) {
        final double length = Math.sqrt(wind.x * wind.x + wind.y * wind.y + wind.z * wind.z);
        return length == 0.0 ? 0.0 : (wind.x * nx + wind.y * ny + wind.z * nz) / length;
    }
}
