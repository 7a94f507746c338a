// Stand-in for Research'd's AddTeamPayload: the packet announcing a new research team.
package com.portingdeadmods.researchd.networking.team.manager;

import com.portingdeadmods.researchd.impl.team.ResearchTeamImpl;

public record AddTeamPayload(ResearchTeamImpl team) {
}
