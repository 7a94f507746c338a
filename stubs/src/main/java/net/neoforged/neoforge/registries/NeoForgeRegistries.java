// Stand-in for NeoForge's NeoForgeRegistries: NeoForge's own registries (listed in the registry of registries) and their keys.
package net.neoforged.neoforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.crafting.IngredientType;

public final class NeoForgeRegistries {
    public static final Registry<IngredientType<?>> INGREDIENT_TYPES = create(Keys.INGREDIENT_TYPES);

    private NeoForgeRegistries() {
    }

    private static <T> Registry<T> create(final ResourceKey<? extends Registry<T>> key) {
        // NeoForge adds these registries during NewRegistryEvent; this stub registers a plain
        // MappedRegistry as soon as the class loads.
        final Registry<T> registry = new MappedRegistry<>(key);
        Registry.register(BuiltInRegistries.REGISTRY, key.location(), registry);
        return registry;
    }

    public static final class Keys {
        public static final ResourceKey<Registry<IngredientType<?>>> INGREDIENT_TYPES =
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", "ingredient_serializer"));

        private Keys() {
        }
    }
}
