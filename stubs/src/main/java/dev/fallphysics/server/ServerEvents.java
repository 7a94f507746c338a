// Stand-in for Fall Physics' ServerEvents: the server's fall handler; a canopy impact cancels the landing's damage.
package dev.fallphysics.server;

import dev.fallphysics.core.FallState;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

public final class ServerEvents {
    private ServerEvents() {
    }

    public static void onFall(final LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        final FallState state = ServerFallStates.get(player);
        if (state.impactUnderCanopy()) {
            event.setCanceled(true);
        }
    }
}
