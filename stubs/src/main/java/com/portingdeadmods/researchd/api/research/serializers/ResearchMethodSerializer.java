// Stand-in for Research'd's ResearchMethodSerializer: the data codec and network codec of one research method kind.
package com.portingdeadmods.researchd.api.research.serializers;

import com.mojang.serialization.MapCodec;
import com.portingdeadmods.researchd.api.research.methods.ResearchMethod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record ResearchMethodSerializer<T extends ResearchMethod>(
        MapCodec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
    public static <T extends ResearchMethod> ResearchMethodSerializer<T> simple(
            MapCodec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
        return new ResearchMethodSerializer<>(codec, streamCodec);
    }
}
