// Stand-in for AeroWeather's WorldWind: samples the wind at a point of a level.
package com.postmalloy.aeroweather.wind;

import net.minecraft.world.level.Level;

public final class WorldWind {
    private WorldWind() {
    }

    public static Sample at(final Level level, final double x, final double y, final double z,
                            final float direction, final float strength) {
        return new Sample(direction, heightScaled(level, strength, y));
    }

    public static float heightScaled(final Level level, final float strength, final double y) {
        final double factor = 1.0 + Math.max(0.0, Math.min(256.0, y - 63.0)) / 256.0;
        return (float) (strength * factor);
    }

    public record Sample(float direction, float strength) {
    }
}
