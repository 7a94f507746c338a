// Stand-in for Research'd's ResearchTeam: a team that researches together, with an id, an owner and its researches.
package com.portingdeadmods.researchd.api.team;

import com.portingdeadmods.researchd.api.research.Research;
import com.portingdeadmods.researchd.api.research.ResearchInstance;

import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;

public interface ResearchTeam {
    UUID getId();

    TeamMember getOwner();

    /** The team's state of each research it has started or done. */
    Map<ResourceKey<Research>, ResearchInstance> getResearches();
}
