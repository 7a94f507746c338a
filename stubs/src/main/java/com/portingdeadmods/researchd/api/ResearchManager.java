// Stand-in for Research'd's research manager: finds a research definition by key in a level's loaded definitions.
package com.portingdeadmods.researchd.api;

import com.portingdeadmods.researchd.api.research.Research;
import com.portingdeadmods.researchd.utils.registries.ResearchdManagers;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class ResearchManager {
    ResearchManager() {
    }

    /** Null for an unknown key or a level without a server. */
    public Research lookupResearch(ResourceKey<Research> key, Level level) {
        var manager = ResearchdManagers.getResearchesManager(level);
        return manager == null ? null : manager.getLookup().get(key);
    }
}
