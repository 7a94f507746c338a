// Stand-in for Cosmonautics' GlobalSpacePhysicsHandler: nothing breathes in space (outside the overworld and nether).
package dev.devce.rocketnautics.content.physics;

import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;

public final class GlobalSpacePhysicsHandler {
    private GlobalSpacePhysicsHandler() {
    }

    public static void onLivingBreathe(final LivingBreatheEvent event) {
        final var dimension = event.getEntity().level().dimension();
        if (!dimension.equals(Level.OVERWORLD) && !dimension.equals(Level.NETHER)) event.setCanBreathe(false);
    }
}
