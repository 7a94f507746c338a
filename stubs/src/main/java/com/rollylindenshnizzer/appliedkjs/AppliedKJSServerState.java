// Stand-in for AppliedKJS's AppliedKJSServerState: the mod's state for each running server, kept in a static map.
package com.rollylindenshnizzer.appliedkjs;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public final class AppliedKJSServerState {
    private static final Map<MinecraftServer, AppliedKJSServerState> INSTANCES = new HashMap<>();

    private final MinecraftServer server;

    private AppliedKJSServerState(final MinecraftServer server) {
        this.server = server;
    }

    /** The server's state, created on first use; the map keeps it (and so the server) until removed. */
    public static AppliedKJSServerState get(final MinecraftServer server) {
        synchronized (AppliedKJSServerState.class) {
            return INSTANCES.computeIfAbsent(server, AppliedKJSServerState::new);
        }
    }

    public MinecraftServer getServer() {
        return this.server;
    }
}
