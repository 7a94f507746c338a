/*
 * Coordinates the ragdoll and fall-physics mods on the server through two event listeners that
 * initialize registers. When a ragdoll ends, handoff cuts away the parachute, clears fall history
 * and broadcasts the fall state. While a player is ragdolled, their fall events are cancelled.
 */
package brirevik.core.environment;

import dev.fallphysics.parachute.ParachuteLogic;
import dev.fallphysics.server.ServerFallStates;
import dev.leo.sableplayerragdoll.api.RagdollAPI;
import dev.leo.sableplayerragdoll.api.RagdollEndEvent;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

/**
 * Owns transitions between Sable Player Ragdoll and Fall Physics.
 */
public final class FallRagdollCompatibility {
    private FallRagdollCompatibility() {
    }

    public static void initialize() {
        NeoForge.EVENT_BUS.addListener(FallRagdollCompatibility::onRagdollEnd);
        // HIGHEST priority cancels the event before listeners at lower priority run.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, FallRagdollCompatibility::onLivingFall);
    }

    /** Cuts away the parachute, clears stale Fall Physics history and broadcasts the fall state. */
    public static void handoff(ServerPlayer player) {
        ParachuteLogic.cutAway(player);
        clearFallHistory(player);
        // The broadcast comes last so it carries the already cleared state.
        ServerFallStates.broadcast(player);
    }

    public static void clearFallHistory(ServerPlayer player) {
        // Resets the tracked position, the impact record and the vanilla fall distance together,
        // so no stale value carries over.
        ServerFallStates.resetPosition(player);
        ServerFallStates.get(player).clearImpact();
        player.resetFallDistance();
    }

    private static void onRagdollEnd(RagdollEndEvent event) {
        handoff(event.player());
    }

    private static void onLivingFall(LivingFallEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && RagdollAPI.isRagdolled(player)) {
            event.setCanceled(true);
        }
    }
}
