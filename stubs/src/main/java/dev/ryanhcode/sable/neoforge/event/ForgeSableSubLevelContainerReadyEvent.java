// Stand-in for Sable's ForgeSableSubLevelContainerReadyEvent: a level's sub-level container has been created.
package dev.ryanhcode.sable.neoforge.event;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public class ForgeSableSubLevelContainerReadyEvent extends Event {
    private final Level level;
    private final Object container;

    public ForgeSableSubLevelContainerReadyEvent(final Level level, final Object container) {
        this.level = level;
        this.container = container;
    }

    public Level getLevel() {
        return level;
    }

    public Object getContainer() {
        return container;
    }
}
