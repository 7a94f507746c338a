// Stand-in for Minecraft's Registry: maps ids to values and back, with tags (sets of entries) and id aliases.
package net.minecraft.core;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> {
    ResourceKey<? extends Registry<T>> key();

    /** The value under this id (after aliases), or null. */
    T get(ResourceLocation id);

    /** The id of this value, or null when it is not registered. */
    ResourceLocation getKey(T value);

    /** The ids of every registered entry. */
    Set<ResourceLocation> keySet();

    default Optional<T> getOptional(final ResourceLocation id) {
        return Optional.ofNullable(get(id));
    }

    /** The registry entry of this value, or a bare holder when it is not registered. */
    Holder<T> wrapAsHolder(T value);

    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);

    Stream<Pair<TagKey<T>, HolderSet.Named<T>>> getTags();

    /** Replaces all tags of this registry with the given ones. */
    void bindTags(Map<TagKey<T>, List<Holder<T>>> tags);

    /** Makes the old id resolve to the new one. */
    void addAlias(ResourceLocation from, ResourceLocation to);

    Codec<T> byNameCodec();

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <V, T extends V> T register(final Registry<V> registry, final ResourceLocation id, final T value) {
        ((MappedRegistry) registry).register(ResourceKey.create(registry.key(), id), value);
        return value;
    }
}
