// Stand-in for Geo Resonance's SeismicModuleType: the ore kinds a seismic module can be tuned to.
package net.goldskinmc.creategeoresonance.seismic;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public enum SeismicModuleType {
    IRON("minecraft:raw_iron"),
    TIN("geoores:raw_tin"),
    PLATINUM("geoores:raw_platinum");

    private final String ore;

    SeismicModuleType(final String ore) {
        this.ore = ore;
    }

    public boolean isAvailable() {
        return BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(ore));
    }
}
