// Stand-in for Research'd's TeamResearchEffectDataMap: each team's research effect data, by team id and effect type.
package com.portingdeadmods.researchd.impl;

import com.portingdeadmods.researchd.api.research.effects.ResearchEffectData;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class TeamResearchEffectDataMap {
    public static final StreamCodec<RegistryFriendlyByteBuf, TeamResearchEffectDataMap> STREAM_CODEC =
            StreamCodec.of(TeamResearchEffectDataMap::write, TeamResearchEffectDataMap::read);

    private final Map<UUID, Map<ResearchEffectData.Type<?>, ResearchEffectData<?>>> teams = new LinkedHashMap<>();

    public TeamResearchEffectDataMap() {
    }

    public void setEffectData(UUID team, ResearchEffectData<?> data) {
        teams.computeIfAbsent(team, id -> new LinkedHashMap<>()).put(data.type(), data);
    }

    @SuppressWarnings("unchecked")
    public <T extends ResearchEffectData<T>> T getEffectData(UUID team, ResearchEffectData.Type<T> type) {
        Map<ResearchEffectData.Type<?>, ResearchEffectData<?>> data = teams.get(team);
        return data == null ? null : (T) data.get(type);
    }

    public void clearTeam(UUID team) {
        teams.remove(team);
    }

    private static void write(RegistryFriendlyByteBuf buffer, TeamResearchEffectDataMap map) {
        buffer.writeInt(map.teams.size());
        map.teams.forEach((team, data) -> {
            buffer.writeLong(team.getMostSignificantBits());
            buffer.writeLong(team.getLeastSignificantBits());
            buffer.writeInt(data.size());
            for (ResearchEffectData<?> entry : data.values()) ResearchEffectData.STREAM_CODEC.encode(buffer, entry);
        });
    }

    private static TeamResearchEffectDataMap read(RegistryFriendlyByteBuf buffer) {
        TeamResearchEffectDataMap map = new TeamResearchEffectDataMap();
        for (int teams = buffer.readInt(); teams > 0; teams--) {
            UUID team = new UUID(buffer.readLong(), buffer.readLong());
            for (int entries = buffer.readInt(); entries > 0; entries--) {
                map.setEffectData(team, ResearchEffectData.STREAM_CODEC.decode(buffer));
            }
        }
        return map;
    }
}
