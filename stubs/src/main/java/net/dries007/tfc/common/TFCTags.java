// Stand-in for TerraFirmaCraft's TFCTags: the TFC tag keys used here.
package net.dries007.tfc.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;

public final class TFCTags {
    private TFCTags() {
    }

    public static final class Blocks {
        public static final TagKey<net.minecraft.world.level.block.Block> NATURAL_REGROWING_PLANTS =
                TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("tfc", "natural_regrowing_plants"));

        private Blocks() {
        }
    }

    public static final class Items {
        public static final TagKey<net.minecraft.world.item.Item> MOB_HEAD_ARMOR = item("mob_head_armor");
        public static final TagKey<net.minecraft.world.item.Item> MOB_CHEST_ARMOR = item("mob_chest_armor");
        public static final TagKey<net.minecraft.world.item.Item> MOB_LEG_ARMOR = item("mob_leg_armor");
        public static final TagKey<net.minecraft.world.item.Item> MOB_FEET_ARMOR = item("mob_feet_armor");

        private Items() {
        }

        private static TagKey<net.minecraft.world.item.Item> item(final String name) {
            return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("tfc", name));
        }
    }

    public static final class Fluids {
        public static final TagKey<Fluid> WATER_LIKE =
                TagKey.create(Registries.FLUID, ResourceLocation.fromNamespaceAndPath("tfc", "water_like"));

        private Fluids() {
        }
    }
}
