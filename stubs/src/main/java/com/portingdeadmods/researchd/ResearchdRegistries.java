// Stand-in for Research'd's registries holder: the keys of its research, research method type and serializer registries.
package com.portingdeadmods.researchd;

import com.portingdeadmods.researchd.api.research.Research;
import com.portingdeadmods.researchd.api.research.methods.ResearchMethodType;
import com.portingdeadmods.researchd.api.research.serializers.ResearchMethodSerializer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Names three registries in the researchd namespace, and Researchd's constructor creates only the
 * method-type and serializer ones.
 */
public final class ResearchdRegistries {
    public static final ResourceKey<Registry<Research>> RESEARCH_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("researchd", "research"));
    public static final ResourceKey<Registry<ResearchMethodType>> RESEARCH_METHOD_TYPE_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("researchd", "research_method_type"));
    public static final ResourceKey<Registry<ResearchMethodSerializer<?>>> RESEARCH_METHOD_SERIALIZER_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("researchd", "research_method_serializer"));

    private ResearchdRegistries() {
    }
}
