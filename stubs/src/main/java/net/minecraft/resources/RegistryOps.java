// Stand-in for Minecraft's RegistryOps: ops of some format (JSON, NBT) that also carry the registries for codecs.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

public class RegistryOps<T> extends DelegatingOps<T> {
    private final HolderLookup.Provider registries;

    private RegistryOps(final DynamicOps<T> delegate, final HolderLookup.Provider registries) {
        super(delegate);
        this.registries = registries;
    }

    public static <T> RegistryOps<T> create(final DynamicOps<T> delegate, final HolderLookup.Provider registries) {
        return new RegistryOps<>(delegate, registries);
    }
}
