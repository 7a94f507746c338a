// Stand-in for Minecraft's DefaultedMappedRegistry: a mapped registry whose unknown ids get the default key's entry.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only get falls back to the default here; Minecraft's version also defaults getKey, getId and
 * byId.
 */
public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(final ResourceLocation defaultKey, final ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultKey = defaultKey;
    }

    @Override
    public T get(final ResourceLocation id) {
        final T value = super.get(id);
        return value != null ? value : super.get(defaultKey);
    }

    @Override
    public Optional<T> getOptional(final ResourceLocation id) {
        return Optional.ofNullable(super.get(id));
    }

    @Override
    public ResourceLocation getDefaultKey() {
        return defaultKey;
    }
}
