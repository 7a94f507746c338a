// Stand-in for Minecraft's ProjectileWeaponItem: a bow or crossbow drawing ammunition from its user.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(final Item.Properties properties) {
        super(properties);
    }

    public static ItemStack useAmmo(final ItemStack weapon, final ItemStack ammo, final LivingEntity shooter,
                                    final boolean intangible) {
        if (intangible) return ammo.copyWithCount(1);
        return ammo.split(1);
    }
}
