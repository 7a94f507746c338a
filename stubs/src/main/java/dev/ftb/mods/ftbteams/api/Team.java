// Stand-in for FTB Teams' Team: a team with its id and member players.
package dev.ftb.mods.ftbteams.api;

import java.util.Set;
import java.util.UUID;

public class Team {
    private final UUID id;
    private final Set<UUID> members;

    public Team(UUID id, Set<UUID> members) {
        this.id = id;
        this.members = Set.copyOf(members);
    }

    public UUID getId() {
        return id;
    }

    public Set<UUID> getMembers() {
        return members;
    }
}
