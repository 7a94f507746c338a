// Stand-in for Research'd's ResearchTeamMap: the research teams of a world, by team id.
package com.portingdeadmods.researchd.impl.team;

import com.portingdeadmods.researchd.api.team.ResearchTeamManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Player;

public final class ResearchTeamMap implements ResearchTeamManager {
    public static final StreamCodec<RegistryFriendlyByteBuf, ResearchTeamMap> STREAM_CODEC = StreamCodec.of(
            (buffer, map) -> {
                buffer.writeInt(map.researchTeams.size());
                for (ResearchTeamImpl team : map.researchTeams.values()) ResearchTeamImpl.STREAM_CODEC.encode(buffer, team);
            },
            buffer -> {
                ResearchTeamMap map = new ResearchTeamMap();
                for (int i = buffer.readInt(); i > 0; i--) {
                    ResearchTeamImpl team = ResearchTeamImpl.STREAM_CODEC.decode(buffer);
                    map.researchTeams.put(team.getId(), team);
                }
                return map;
            });

    private final Map<UUID, ResearchTeamImpl> researchTeams = new LinkedHashMap<>();

    public ResearchTeamMap() {
    }

    public Map<UUID, ResearchTeamImpl> getResearchTeams() {
        return researchTeams;
    }

    @Override
    public ResearchTeamImpl getTeamById(UUID id) {
        return researchTeams.get(id);
    }

    /** A player belongs to the team they own (the stand-in's teams have their owner as only member). */
    @Override
    public ResearchTeamImpl getTeamByPlayer(Player player) {
        for (ResearchTeamImpl team : researchTeams.values()) {
            if (team.getOwner() != null && team.getOwner().player().equals(player.getUUID())) return team;
        }
        return null;
    }
}
