// Stand-in for Minecraft's MappedRegistry: the registry implementation, a map of ids to entries.
package net.minecraft.core;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, ResourceLocation> aliases = new LinkedHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

    public MappedRegistry(final ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Unlike the game's registry, which throws once it has been frozen, this stub has no frozen
     * state and accepts new entries at any time.
     */
    public synchronized Holder.Reference<T> register(final ResourceKey<T> entryKey, final T value) {
        if (byLocation.containsKey(entryKey.location())) {
            throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        }
        final Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
        byLocation.put(entryKey.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    /** Looks entries up by key (aliases not followed), as a registry lookup does. */
    public synchronized HolderGetter<T> asLookup() {
        return entryKey -> Optional.ofNullable(byLocation.get(entryKey.location()));
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public synchronized T get(final ResourceLocation id) {
        ResourceLocation target = id;
        for (int hops = 0; !byLocation.containsKey(target) && aliases.containsKey(target) && hops < 64; hops++) {
            target = aliases.get(target);
        }
        final Holder.Reference<T> holder = byLocation.get(target);
        return holder == null ? null : holder.value();
    }

    @Override
    public synchronized Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(byLocation.keySet()));
    }

    @Override
    public synchronized ResourceLocation getKey(final T value) {
        final Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    @Override
    public synchronized Holder<T> wrapAsHolder(final T value) {
        final Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    @Override
    public synchronized Optional<HolderSet.Named<T>> getTag(final TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    @Override
    public synchronized Stream<Pair<TagKey<T>, HolderSet.Named<T>>> getTags() {
        return List.copyOf(tags.values()).stream().map(set -> Pair.of(set.key(), set));
    }

    @Override
    public synchronized void bindTags(final Map<TagKey<T>, List<Holder<T>>> newTags) {
        tags.clear();
        byLocation.values().forEach(holder -> holder.tags.clear());
        newTags.forEach((tag, entries) -> {
            tags.put(tag, new HolderSet.Named<>(tag, entries));
            for (final Holder<T> entry : entries) {
                if (entry instanceof Holder.Reference<T> reference) {
                    reference.tags.add(tag);
                }
            }
        });
    }

    @Override
    public synchronized void addAlias(final ResourceLocation from, final ResourceLocation to) {
        if (!from.equals(to)) {
            aliases.put(from, to);
        }
    }

    @Override
    public Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> {
                    final T value = getOptional(id).orElse(null);
                    return value != null ? DataResult.success(value)
                            : DataResult.error(() -> "Unknown registry key in " + key + ": " + id);
                },
                value -> {
                    final ResourceLocation id = getKey(value);
                    return id != null ? DataResult.success(id)
                            : DataResult.error(() -> "Unknown registry element in " + key + ": " + value);
                });
    }

    @Override
    public String toString() {
        return "Registry[" + key + "]";
    }
}
