// Stand-in for Minecraft's Enchantments: the keys of the vanilla enchantments the code names.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final ResourceKey<Enchantment> MENDING =
            ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("mending"));

    private Enchantments() {
    }
}
