// Stand-in for Fall Physics' WindModel: how strongly wind of a speed pushes a falling player.
package dev.fallphysics.core;

public final class WindModel {
    private WindModel() {
    }

    public static double intensity(final double speed, final double windScale, final FallTuning tuning) {
        return Math.min(1.0, Math.max(0.0, speed) / tuning.windReference) * windScale;
    }
}
