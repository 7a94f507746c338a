// Stand-in for Sable Player Ragdoll's RagdollRegistry: launches a player as a ragdoll body; null when it cannot.
package dev.leo.sableplayerragdoll.physics;

import dev.leo.sableplayerragdoll.api.RagdollAPI;
import dev.leo.sableplayerragdoll.api.RagdollLimbOptions;
import dev.leo.sableplayerragdoll.api.RagdollPoseSnapshot;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.joml.Vector3d;

public final class RagdollRegistry {
    private RagdollRegistry() {
    }

    public static ServerSubLevel launch(final ServerLevel level, final ServerPlayer player, final Vector3d linear,
            final Vector3d angular, final boolean elytraPose, final boolean autoSeat, final RagdollLimbOptions limbs,
            final RagdollPoseSnapshot pose) {
        if (player.isSpectator() || RagdollAPI.isRagdolled(player)) {
            return null;
        }
        RagdollAPI.ragdoll(player);
        return new ServerSubLevel(level);
    }
}
