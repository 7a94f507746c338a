// Stand-in for Research'd's ResearchTeam: a team that researches together, with an id and an owner.
package com.portingdeadmods.researchd.api.team;

import java.util.UUID;

public interface ResearchTeam {
    UUID getId();

    TeamMember getOwner();
}
