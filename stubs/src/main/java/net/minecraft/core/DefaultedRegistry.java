// Stand-in for Minecraft's DefaultedRegistry: a registry with a default entry (air, empty).
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface DefaultedRegistry<T> extends Registry<T> {
    ResourceLocation getDefaultKey();
}
