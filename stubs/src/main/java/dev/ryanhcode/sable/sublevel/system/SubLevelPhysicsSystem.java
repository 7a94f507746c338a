// Stand-in for Sable's SubLevelPhysicsSystem: a level's physics system around its pipeline.
package dev.ryanhcode.sable.sublevel.system;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.physics.PhysicsPipelineProvider;
import net.minecraft.server.level.ServerLevel;

public class SubLevelPhysicsSystem {
    private final ServerLevel level;
    private final PhysicsPipeline pipeline;

    public SubLevelPhysicsSystem(final ServerLevel level, final PhysicsPipelineProvider provider) {
        this.level = level;
        this.pipeline = provider.createPipeline(level);
    }

    public void initialize() {
        pipeline.initialize();
    }
}
