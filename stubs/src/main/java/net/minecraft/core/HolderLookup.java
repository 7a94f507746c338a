// Stand-in for Minecraft's HolderLookup: only its Provider part, the registries a codec may look things up in.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

import net.minecraft.resources.RegistryOps;

public interface HolderLookup<T> {
    interface Provider {
        /** Ops for the given format that carry these registries along, for registry-aware codecs. */
        default <V> RegistryOps<V> createSerializationContext(final DynamicOps<V> ops) {
            return RegistryOps.create(ops, this);
        }
    }

    /** The entries of one registry. */
    @FunctionalInterface
    interface RegistryLookup<T> {
        Holder.Reference<T> getOrThrow(net.minecraft.resources.ResourceKey<T> key);
    }
}
