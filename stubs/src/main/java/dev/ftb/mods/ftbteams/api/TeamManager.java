// Stand-in for FTB Teams' TeamManager: a server's teams, found by member player.
package dev.ftb.mods.ftbteams.api;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class TeamManager {
    private final MinecraftServer server;
    /**
     * This list is fixed when the manager is built, unlike FTB Teams' manager, which adds and
     * changes teams while the server runs.
     */
    private final List<Team> teams;

    public TeamManager(MinecraftServer server, Collection<Team> teams) {
        this.server = server;
        this.teams = List.copyOf(teams);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Optional<Team> getTeamForPlayerID(UUID player) {
        return teams.stream().filter(team -> team.getMembers().contains(player)).findFirst();
    }
}
