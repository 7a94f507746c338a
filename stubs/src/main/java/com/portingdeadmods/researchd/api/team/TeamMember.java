// Stand-in for Research'd's TeamMember: a player in a research team.
package com.portingdeadmods.researchd.api.team;

import java.util.UUID;

public record TeamMember(UUID player) {
}
