// Stand-in for Fall Physics' FallState: one player's fall: tracked position, open canopy and pending impact.
package dev.fallphysics.core;

import org.joml.Vector3d;

public class FallState {
    /** Where the fall was last tracked from, or null when tracking starts anew. */
    public Vector3d lastPosition;
    public boolean canopyOpen;
    /** Speed of the impact still to be applied on landing, 0 when none. */
    public double impactSpeed;

    public void clearImpact() {
        this.impactSpeed = 0.0;
    }
}
