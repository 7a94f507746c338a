// Stand-in for Research'd's ResearchEffectData: per-team data of one research effect kind, sent by type id.
package com.portingdeadmods.researchd.api.research.effects;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public interface ResearchEffectData<T extends ResearchEffectData<T>> {
    /** Writes the type id, then the data with its type's codec; reads it back through the type registry. */
    StreamCodec<RegistryFriendlyByteBuf, ResearchEffectData<?>> STREAM_CODEC = StreamCodec.of(Type::encode, Type::decode);

    Type<T> type();

    /** A registered kind of effect data: its id and how its data goes over the network. */
    record Type<T extends ResearchEffectData<T>>(ResourceLocation id, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
        private static final Map<String, Type<?>> REGISTRY = new ConcurrentHashMap<>();

        public static <T extends ResearchEffectData<T>> Type<T> register(
                ResourceLocation id, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
            Type<T> type = new Type<>(id, streamCodec);
            if (REGISTRY.putIfAbsent(id.toString(), type) != null) {
                throw new IllegalStateException("Duplicate research effect data type " + id);
            }
            return type;
        }

        @SuppressWarnings("unchecked")
        private static <T extends ResearchEffectData<T>> void encode(RegistryFriendlyByteBuf buffer, ResearchEffectData<T> data) {
            Type<T> type = data.type();
            buffer.writeUtf(type.id().toString(), 32767);
            type.streamCodec().encode(buffer, (T) data);
        }

        private static ResearchEffectData<?> decode(RegistryFriendlyByteBuf buffer) {
            String id = buffer.readUtf(32767);
            Type<?> type = REGISTRY.get(id);
            if (type == null) throw new IllegalArgumentException("Unknown research effect data type " + id);
            return type.streamCodec().decode(buffer);
        }
    }
}
