// Stand-in for Research'd's ResearchTeamManager: looks up the research teams of a world by id or by player.
package com.portingdeadmods.researchd.api.team;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public interface ResearchTeamManager {
    ResearchTeam getTeamById(UUID id);

    /** The team the player belongs to, or null. */
    ResearchTeam getTeamByPlayer(Player player);
}
