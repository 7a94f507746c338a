// Stand-in for NeoForge's PlayerTickEvent: posted around each tick of a player.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class PlayerTickEvent extends Event {
    private final Player player;

    protected PlayerTickEvent(final Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return this.player;
    }

    /** Posted after the player has ticked. */
    public static class Post extends PlayerTickEvent {
        public Post(final Player player) {
            super(player);
        }
    }
}
