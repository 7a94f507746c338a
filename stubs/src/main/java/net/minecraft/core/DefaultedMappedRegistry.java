// Stand-in for Minecraft's DefaultedMappedRegistry: a mapped registry with a default key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(final ResourceLocation defaultKey, final ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultKey = defaultKey;
    }

    @Override
    public ResourceLocation getDefaultKey() {
        return defaultKey;
    }
}
