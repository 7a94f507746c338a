// Stand-in for NeoForge's ServerLifecycleHooks: the server that is currently running, set by the host.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void handleServerAboutToStart(final MinecraftServer server) {
        currentServer = server;
    }

    public static void handleServerStopped(final MinecraftServer server) {
        if (currentServer == server) {
            currentServer = null;
        }
    }
}
