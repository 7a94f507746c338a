// Stand-in for Sable Player Ragdoll's RagdollAPI: which players are ragdolled; ending a ragdoll posts RagdollEndEvent.
package dev.leo.sableplayerragdoll.api;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;

public final class RagdollAPI {
    private static final Set<UUID> RAGDOLLED = ConcurrentHashMap.newKeySet();

    private RagdollAPI() {
    }

    public static void ragdoll(final ServerPlayer player) {
        RAGDOLLED.add(player.getUUID());
    }

    public static void endRagdoll(final ServerPlayer player) {
        if (RAGDOLLED.remove(player.getUUID())) {
            NeoForge.EVENT_BUS.post(new RagdollEndEvent(player));
        }
    }

    public static boolean isRagdolled(final ServerPlayer player) {
        return RAGDOLLED.contains(player.getUUID());
    }

    /** On either side: whether the entity (by UUID) is a ragdolled player. */
    public static boolean isRagdolled(final net.minecraft.world.entity.Entity entity) {
        return entity != null && RAGDOLLED.contains(entity.getUUID());
    }
}
