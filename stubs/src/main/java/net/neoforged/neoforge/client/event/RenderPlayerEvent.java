// Stand-in for NeoForge's RenderPlayerEvent: posted around rendering a player.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class RenderPlayerEvent extends Event {
    private final Player player;
    private final float partialTick;

    protected RenderPlayerEvent(final Player player, final float partialTick) {
        this.player = player;
        this.partialTick = partialTick;
    }

    public Player getEntity() {
        return player;
    }

    public float getPartialTick() {
        return partialTick;
    }

    /**
     * Unlike NeoForge's Pre, which is cancellable, this one cannot be cancelled.
     */
    public static class Pre extends RenderPlayerEvent {
        public Pre(final Player player, final float partialTick) {
            super(player, partialTick);
        }
    }
}
