// Stand-in for Ragdoll Reactions' ReactionLauncher: launches a reaction ragdoll, once per cooldown per player.
package dev.leo.ragdollreactions.physics;

import dev.leo.sableplayerragdoll.api.RagdollAPI;
import dev.leo.sableplayerragdoll.api.RagdollLimbOptions;
import dev.leo.sableplayerragdoll.api.RagdollPoseSnapshot;
import dev.leo.sableplayerragdoll.physics.RagdollRegistry;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

import org.joml.Vector3d;

public final class ReactionLauncher {
    private static final long COOLDOWN_TICKS = 40L;
    private static final Map<UUID, Long> LAST_LAUNCH = new ConcurrentHashMap<>();

    private ReactionLauncher() {
    }

    public static boolean canTarget(final ServerPlayer player, final long gameTime) {
        final Long last = LAST_LAUNCH.get(player.getUUID());
        return !RagdollAPI.isRagdolled(player) && (last == null || gameTime - last >= COOLDOWN_TICKS);
    }

    public static void launch(final ServerPlayer player, final long gameTime) {
        LAST_LAUNCH.put(player.getUUID(), gameTime);
        RagdollRegistry.launch(player.serverLevel(), player, new Vector3d(), new Vector3d(), false, true,
                new RagdollLimbOptions(true, true), new RagdollPoseSnapshot(0.0F, 0.0F));
    }
}
