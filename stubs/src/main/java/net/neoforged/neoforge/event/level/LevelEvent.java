// Stand-in for NeoForge's LevelEvent: events about a level, such as its unloading.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;

public abstract class LevelEvent extends Event {
    private final LevelAccessor level;

    protected LevelEvent(final LevelAccessor level) {
        this.level = level;
    }

    public LevelAccessor getLevel() {
        return this.level;
    }

    /** Posted when a level is unloaded (server or client side). */
    public static class Unload extends LevelEvent {
        public Unload(final LevelAccessor level) {
            super(level);
        }
    }
}
