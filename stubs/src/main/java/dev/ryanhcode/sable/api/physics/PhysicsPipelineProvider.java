// Stand-in for Sable's PhysicsPipelineProvider: creates the physics pipeline of a level.
package dev.ryanhcode.sable.api.physics;

import net.minecraft.server.level.ServerLevel;

public interface PhysicsPipelineProvider {
    PhysicsPipeline createPipeline(ServerLevel level);
}
