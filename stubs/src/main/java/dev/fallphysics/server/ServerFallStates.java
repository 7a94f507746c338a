// Stand-in for Fall Physics' ServerFallStates: the server's fall state of each player.
package dev.fallphysics.server;

import dev.fallphysics.core.FallState;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

import org.joml.Vector3d;

public final class ServerFallStates {
    private static final Map<UUID, FallState> STATES = new ConcurrentHashMap<>();

    private ServerFallStates() {
    }

    public static FallState get(final ServerPlayer player) {
        return STATES.computeIfAbsent(player.getUUID(), id -> new FallState());
    }

    /** Tracking restarts from where the player is now. */
    public static void resetPosition(final ServerPlayer player) {
        get(player).lastPosition = new Vector3d(player.getX(), player.getY(), player.getZ());
    }

    /** Sends the player's fall state to the clients; there is no network here, so nothing is sent. */
    public static void broadcast(final ServerPlayer player) {
    }
}
