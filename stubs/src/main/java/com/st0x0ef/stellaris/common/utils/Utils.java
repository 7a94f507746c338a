// Stand-in for Stellaris's Utils: which suit a living entity wears, by its armour items' ids.
package com.st0x0ef.stellaris.common.utils;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public final class Utils {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    private Utils() {
    }

    private static boolean wearsAll(final LivingEntity entity, final String prefix) {
        for (final EquipmentSlot slot : ARMOR) {
            final ResourceLocation id = BuiltInRegistries.ITEM.getKey(entity.getItemBySlot(slot).getItem());
            if (id == null || !id.getNamespace().equals("stellaris") || !id.getPath().startsWith(prefix)) return false;
        }
        return true;
    }

    public static boolean isLivingInSpaceSuit(final LivingEntity entity) {
        return wearsAll(entity, "space_");
    }

    public static boolean isLivingInJetSuit(final LivingEntity entity) {
        return wearsAll(entity, "jet_suit_");
    }

    public static boolean isLivingInOxygenatedArmor(final LivingEntity entity) {
        return wearsAll(entity, "oxygenated_");
    }
}
