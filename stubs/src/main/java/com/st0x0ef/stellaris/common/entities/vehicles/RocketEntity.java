// Stand-in for Stellaris's RocketEntity: a rocket filled with fuel items from the shared fuel tag.
package com.st0x0ef.stellaris.common.entities.vehicles;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class RocketEntity {
    private static final TagKey<Item> FUELS = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "fuels"));
    private int fuel;

    public boolean tryFillUpRocket(final Item item) {
        if (item == null || !item.builtInRegistryHolder().is(FUELS)) return false;
        fuel++;
        return true;
    }

    public int fuel() {
        return fuel;
    }
}
