// Stand-in for Sable's PhysicsPipeline: the physics simulation of one level.
package dev.ryanhcode.sable.api.physics;

public interface PhysicsPipeline {
    void initialize();
}
