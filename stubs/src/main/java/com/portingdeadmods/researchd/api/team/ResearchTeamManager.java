// Stand-in for Research'd's ResearchTeamManager: looks up the research teams of a world by id.
package com.portingdeadmods.researchd.api.team;

import java.util.UUID;

public interface ResearchTeamManager {
    ResearchTeam getTeamById(UUID id);
}
