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

    /** What the clients were last sent of a player's fall state. */
    public record Sent(boolean canopyOpen, double impactSpeed, Vector3d lastPosition) {
    }

    private static final Map<UUID, Sent> SENT = new ConcurrentHashMap<>();

    /** Sends the player's fall state to the clients (kept as the last state sent; there is no network here). */
    public static void broadcast(final ServerPlayer player) {
        final FallState state = get(player);
        SENT.put(player.getUUID(), new Sent(state.canopyOpen, state.impactSpeed,
                state.lastPosition == null ? null : new Vector3d(state.lastPosition)));
    }

    public static Sent lastSent(final ServerPlayer player) {
        return SENT.get(player.getUUID());
    }

    /** Tracks the player once per server tick: a drop since the last position adds to the fall distance. */
    public static void tick(final ServerPlayer player) {
        final FallState state = get(player);
        if (state.lastPosition != null && player.getY() < state.lastPosition.y) {
            player.fallDistance += (float) (state.lastPosition.y - player.getY());
        }
        state.lastPosition = new Vector3d(player.getX(), player.getY(), player.getZ());
    }
}
