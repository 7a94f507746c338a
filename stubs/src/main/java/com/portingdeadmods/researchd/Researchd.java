// Stand-in for Research'd's mod class: creates its research method type and serializer registries, as the mod does
// before the registry events.
package com.portingdeadmods.researchd;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

public final class Researchd {
    public Researchd(final IEventBus modBus) {
        create(ResearchdRegistries.RESEARCH_METHOD_TYPE_KEY);
        create(ResearchdRegistries.RESEARCH_METHOD_SERIALIZER_KEY);
    }

    private static <T> void create(final ResourceKey<? extends Registry<T>> key) {
        Registry.register(BuiltInRegistries.REGISTRY, key.location(), new MappedRegistry<>(key));
    }
}
