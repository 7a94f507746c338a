// Stand-in for Sable's ServerSubLevel: a physics sub-level living in a server level (here: a ragdoll body).
package dev.ryanhcode.sable.sublevel;

import net.minecraft.server.level.ServerLevel;

public class ServerSubLevel {
    private final ServerLevel level;

    public ServerSubLevel(final ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return this.level;
    }
}
