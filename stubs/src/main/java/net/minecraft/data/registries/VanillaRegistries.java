// Stand-in for Minecraft's VanillaRegistries: builds the lookup of the game's built-in registries.
package net.minecraft.data.registries;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;

public final class VanillaRegistries {
    private VanillaRegistries() {
    }

    public static HolderLookup.Provider createLookup() {
        return RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    }
}
