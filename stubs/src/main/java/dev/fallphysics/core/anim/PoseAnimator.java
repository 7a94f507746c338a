// Stand-in for Fall Physics' PoseAnimator: blends the fall pose in over the transition.
package dev.fallphysics.core.anim;

public class PoseAnimator {
    public float blend;
    private float previousBlend;

    public void tick(final boolean falling, final int transitionTicks) {
        previousBlend = blend;
        blend = Math.max(0.0F, Math.min(1.0F, blend + (falling ? 1.0F : -1.0F) / transitionTicks));
    }

    public float authority(final float partialTick) {
        return previousBlend + (blend - previousBlend) * partialTick;
    }
}
