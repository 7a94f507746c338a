// Stand-in for Fall Physics' FallState: one player's fall: tracked position, open canopy and pending impact.
package dev.fallphysics.core;

import org.joml.Vector3d;

public class FallState {
    /** Where the fall was last tracked from, or null when tracking starts anew. */
    public Vector3d lastPosition;
    public boolean canopyOpen;
    /** Speed of the impact still to be applied on landing, 0 when none. */
    public double impactSpeed;

    /** A landing that comes with a pending impact while the canopy is open. */
    public boolean impactUnderCanopy() {
        return this.canopyOpen && this.impactSpeed > 0.0;
    }

    public void clearImpact() {
        this.impactSpeed = 0.0;
    }

    /** Whether the fall is under way (the player left the ground and the fall took over). */
    public boolean engaged;

    public boolean engaged() {
        return engaged;
    }

    public boolean canopyDeployed() {
        return canopyOpen;
    }

    /** The pose profile in force: the canopy's while it is open, free fall's otherwise. */
    public PoseProfile activeProfile(final FallTuning tuning) {
        return canopyOpen ? tuning.canopy : tuning.freeFall;
    }
}
