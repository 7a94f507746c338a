// Stand-in for Research'd's ResearchdManagers: the reloadable research definitions of each running server.
package com.portingdeadmods.researchd.utils.registries;

import com.portingdeadmods.researchd.api.research.Research;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public final class ResearchdManagers {
    private static final Map<MinecraftServer, ReloadableRegistryManager<Research>> RESEARCHES =
            Collections.synchronizedMap(new WeakHashMap<>());

    private ResearchdManagers() {
    }

    /** The research definitions of the level's server; null on a level without a server. */
    public static ReloadableRegistryManager<Research> getResearchesManager(Level level) {
        MinecraftServer server = level == null ? null : level.getServer();
        return server == null ? null : RESEARCHES.computeIfAbsent(server, s -> new ReloadableRegistryManager<>());
    }
}
