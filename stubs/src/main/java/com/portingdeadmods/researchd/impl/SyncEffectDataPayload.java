// Stand-in for Research'd's SyncEffectDataPayload: the packet carrying one team's data of one research effect.
package com.portingdeadmods.researchd.impl;

import com.portingdeadmods.researchd.api.research.effects.ResearchEffectData;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record SyncEffectDataPayload(UUID teamId, ResearchEffectData<?> effectData) {
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncEffectDataPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> {
                buffer.writeLong(payload.teamId().getMostSignificantBits());
                buffer.writeLong(payload.teamId().getLeastSignificantBits());
                ResearchEffectData.STREAM_CODEC.encode(buffer, payload.effectData());
            },
            buffer -> new SyncEffectDataPayload(new UUID(buffer.readLong(), buffer.readLong()),
                    ResearchEffectData.STREAM_CODEC.decode(buffer)));
}
