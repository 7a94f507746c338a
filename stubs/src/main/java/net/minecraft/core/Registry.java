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

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    /** The value under this id (after aliases), or null (the default entry in a defaulted registry). */
    T get(ResourceLocation id);

    /** The id of this value, or null when it is not registered. */
    ResourceLocation getKey(T value);

    /** The ids of every registered entry. */
    Set<ResourceLocation> keySet();

    /** Looks entries up by key. */
    HolderGetter<T> asLookup();

    default int size() {
        return keySet().size();
    }

    default boolean containsKey(final ResourceLocation id) {
        return getOptional(id).isPresent();
    }

    /** The registered values, in registration order. */
    @Override
    default java.util.Iterator<T> iterator() {
        return keySet().stream().map(this::get).iterator();
    }

    default Optional<T> getOptional(final ResourceLocation id) {
        return Optional.ofNullable(get(id));
    }

    /** The registry entry of this value, or a bare holder when it is not registered. */
    Holder<T> wrapAsHolder(T value);

    /** The entry under the key as a reference holder, if registered. */
    default Optional<Holder.Reference<T>> getHolder(final net.minecraft.resources.ResourceKey<T> key) {
        final T value = getOptional(key.location()).orElse(null);
        if (value == null) {
            return Optional.empty();
        }
        return wrapAsHolder(value) instanceof Holder.Reference<T> reference ? Optional.of(reference)
                : Optional.of(new Holder.Reference<>(key, value));
    }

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

    /** Each registered entry by its key, in registration order. */
    default Set<java.util.Map.Entry<ResourceKey<T>, T>> entrySet() {
        final Set<java.util.Map.Entry<ResourceKey<T>, T>> entries = new java.util.LinkedHashSet<>();
        for (final ResourceLocation id : keySet()) {
            entries.add(java.util.Map.entry(ResourceKey.create(key(), id), get(id)));
        }
        return entries;
    }

    /** The entries of the tag, or none when the tag is not bound. */
    default Iterable<Holder<T>> getTagOrEmpty(final TagKey<T> tag) {
        return getTag(tag).<Iterable<Holder<T>>>map(set -> set.stream().toList()).orElse(List.of());
    }
}
