// Stand-in for Research'd's SyncTeamDataPayload: the packet carrying the whole research team map.
package com.portingdeadmods.researchd.networking.team.manager;

import com.portingdeadmods.researchd.impl.team.ResearchTeamMap;

public record SyncTeamDataPayload(ResearchTeamMap map) {
}
