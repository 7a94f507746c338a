// Stand-in for Sable's Pose3dc: a read-only position and orientation.
package dev.ryanhcode.sable.companion.math;

import org.joml.Vector3d;

public interface Pose3dc {
    Vector3d transformPosition(Vector3d position);
}
