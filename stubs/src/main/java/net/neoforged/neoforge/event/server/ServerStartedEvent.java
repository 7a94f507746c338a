// Stand-in for NeoForge's ServerStartedEvent: posted once the server has started.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartedEvent extends ServerLifecycleEvent {
    public ServerStartedEvent(final MinecraftServer server) {
        super(server);
    }
}
