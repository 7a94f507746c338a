// Stand-in for Research'd's SyncTeamPayload: the packet carrying one research team's current state.
package com.portingdeadmods.researchd.networking.team.manager;

import com.portingdeadmods.researchd.impl.team.ResearchTeamImpl;

public record SyncTeamPayload(ResearchTeamImpl team) {
}
