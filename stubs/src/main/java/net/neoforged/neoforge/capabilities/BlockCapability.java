// Stand-in for NeoForge's BlockCapability: a named capability looked up on blocks with a context (usually a side).
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public final class BlockCapability<T, C> {
    private final ResourceLocation name;
    private final Class<T> typeClass;

    private BlockCapability(final ResourceLocation name, final Class<T> typeClass) {
        this.name = name;
        this.typeClass = typeClass;
    }

    public static <T> BlockCapability<T, Direction> createSided(final ResourceLocation name, final Class<T> typeClass) {
        return new BlockCapability<>(name, typeClass);
    }

    public ResourceLocation name() {
        return this.name;
    }

    public Class<T> typeClass() {
        return this.typeClass;
    }

    @Override
    public String toString() {
        return "BlockCapability[" + this.name + "]";
    }
}
