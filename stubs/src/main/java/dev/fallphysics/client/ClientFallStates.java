// Stand-in for Fall Physics' ClientFallStates: the client's fall state and pose animator per player entity id.
package dev.fallphysics.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dev.fallphysics.core.FallState;
import dev.fallphysics.core.anim.PoseAnimator;
import net.minecraft.world.entity.player.Player;

public final class ClientFallStates {
    private static final Map<Integer, Entry> ENTRIES = new ConcurrentHashMap<>();

    private ClientFallStates() {
    }

    public static Entry get(final Player player) {
        return ENTRIES.computeIfAbsent(player.getId(), id -> new Entry());
    }

    public static Entry peek(final int entityId) {
        return ENTRIES.get(entityId);
    }

    public static final class Entry {
        public final FallState state = new FallState();
        public final PoseAnimator animator = new PoseAnimator();
    }
}
