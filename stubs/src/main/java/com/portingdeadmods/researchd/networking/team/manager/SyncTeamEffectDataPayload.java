// Stand-in for Research'd's SyncTeamEffectDataPayload: the packet carrying every team's research effect data.
package com.portingdeadmods.researchd.networking.team.manager;

import com.portingdeadmods.researchd.impl.TeamResearchEffectDataMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record SyncTeamEffectDataPayload(TeamResearchEffectDataMap map) {
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncTeamEffectDataPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> TeamResearchEffectDataMap.STREAM_CODEC.encode(buffer, payload.map()),
            buffer -> new SyncTeamEffectDataPayload(TeamResearchEffectDataMap.STREAM_CODEC.decode(buffer)));
}
