// Stand-in for High Seas' WindManager: the wind at a point of a level.
package com.maxenonyme.highseas.wind;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class WindManager {
    private static Vec3 wind = new Vec3(1.0, 0.0, 0.0);

    private WindManager() {
    }

    public static void setWind(final Vec3 value) {
        wind = value;
    }

    public static Wind getWind(final Level level, final double x, final double y, final double z) {
        return new Wind(wind);
    }

    public record Wind(Vec3 vector) {
    }
}
