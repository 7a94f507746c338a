/*
 * Defines the item tag for equipment excluded from generated loot. It also checks that the loaded
 * tag data is coherent.
 */
package brirevik.core.loot;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class EquipmentLootAuthority {
    public static final TagKey<Item> EXCLUDED = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("brirevik", "loot/generated_equipment_excluded"));

    private EquipmentLootAuthority() {}

    public static void requirePolicy() {
        // Fails unless iron swords are in the tag and blaze rods are not. The check reads the tag
        // as it is currently bound.
        if (!Items.IRON_SWORD.builtInRegistryHolder().is(EXCLUDED) || Items.BLAZE_ROD.builtInRegistryHolder().is(EXCLUDED)) {
            throw new IllegalStateException("Missing or incoherent generated-equipment loot policy");
        }
    }
}
