// Stand-in for Sable Player Ragdoll's RagdollEndEvent: posted when a player's ragdoll ends.
package dev.leo.sableplayerragdoll.api;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

public class RagdollEndEvent extends Event {
    private final ServerPlayer player;

    public RagdollEndEvent(final ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer player() {
        return this.player;
    }
}
