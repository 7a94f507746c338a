// Stand-in for Fall Physics' FallTuning: the pose profiles and the wind reference speed.
package dev.fallphysics.core;

public class FallTuning {
    public static final FallTuning DEFAULT = new FallTuning(
            new PoseProfile(0.08, 0.02, 0.02, 0.04, 0.3, 1.0, 0.15, 1.0, 10),
            new PoseProfile(0.04, 0.2, 0.1, 0.02, 0.1, 0.5, 0.0, 0.2, 20), 20.0);

    public final PoseProfile freeFall;
    public final PoseProfile canopy;
    public final double windReference;

    public FallTuning(final PoseProfile freeFall, final PoseProfile canopy, final double windReference) {
        this.freeFall = freeFall;
        this.canopy = canopy;
        this.windReference = windReference;
    }
}
