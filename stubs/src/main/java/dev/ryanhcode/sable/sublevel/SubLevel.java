// Stand-in for Sable's SubLevel: a moving piece of a level, known by its id.
package dev.ryanhcode.sable.sublevel;

import java.util.UUID;

public class SubLevel {
    private final UUID id;

    public SubLevel(final UUID id) {
        this.id = id;
    }

    public UUID getUniqueId() {
        return id;
    }
}
