// Stand-in for Crowns' SteamFlowManager: holds the steam flow data; the server makes it when it starts, the client is
// sent it; each level tick decays it.
package com.rae.crowns.content.thermodynamics.turbine;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public final class SteamFlowManager {
    private static SteamFlowData storage;

    private SteamFlowManager() {
    }

    public static void serverStarted(final MinecraftServer server) {
        storage = new SteamFlowData();
    }

    public static void setSavedData(final SteamFlowData data) {
        storage = data;
    }

    public static void tick(final Level level) {
        final SteamFlowData data = storage;
        if (data != null) {
            data.decay();
        }
    }

    public static float getSFAmount(final BlockPos pos) {
        final SteamFlowData data = storage;
        return data == null ? 0.0F : data.getFlow(pos);
    }
}
