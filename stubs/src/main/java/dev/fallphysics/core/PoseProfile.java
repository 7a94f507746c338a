// Stand-in for Fall Physics' PoseProfile: the physics and camera numbers of one fall pose.
package dev.fallphysics.core;

public class PoseProfile {
    public final double gravity;
    public final double verticalDrag;
    public final double horizontalDrag;
    public final double steerAcceleration;
    public final double lookConversion;
    public final double windScale;
    public final double fovBoost;
    public final double damageScale;
    public final int transitionTicks;

    public PoseProfile(final double gravity, final double verticalDrag, final double horizontalDrag,
            final double steerAcceleration, final double lookConversion, final double windScale, final double fovBoost,
            final double damageScale, final int transitionTicks) {
        this.gravity = gravity;
        this.verticalDrag = verticalDrag;
        this.horizontalDrag = horizontalDrag;
        this.steerAcceleration = steerAcceleration;
        this.lookConversion = lookConversion;
        this.windScale = windScale;
        this.fovBoost = fovBoost;
        this.damageScale = damageScale;
        this.transitionTicks = transitionTicks;
    }
}
