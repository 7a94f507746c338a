// Stand-in for Minecraft's ResourceKey: an id inside a given registry (the registry itself named by a key).
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private static final ResourceLocation ROOT = ResourceLocation.withDefaultNamespace("root");

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(final ResourceLocation registryName, final ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    /**
     * Minecraft interns keys, so equal keys are the same object; this stub builds a new key on
     * each call, so compare keys with equals rather than ==.
     */
    public static <T> ResourceKey<T> create(final ResourceKey<? extends Registry<T>> registryKey,
            final ResourceLocation location) {
        return new ResourceKey<>(registryKey.location, location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(final ResourceLocation location) {
        return new ResourceKey<>(ROOT, location);
    }

    public ResourceLocation location() {
        return location;
    }

    public ResourceLocation registry() {
        return registryName;
    }

    @Override
    public boolean equals(final Object other) {
        return this == other || other instanceof ResourceKey<?> key
                && registryName.equals(key.registryName) && location.equals(key.location);
    }

    @Override
    public int hashCode() {
        return 31 * registryName.hashCode() + location.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
