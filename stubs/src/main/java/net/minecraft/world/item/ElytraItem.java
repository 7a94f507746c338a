// Stand-in for Minecraft's ElytraItem: the elytra, which can fly while not broken.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class ElytraItem extends Item {
    public ElytraItem(final Item.Properties properties) {
        super(properties);
    }

    public boolean canElytraFly(final ItemStack stack, final LivingEntity entity) {
        return stack.getDamageValue() < stack.getMaxDamage() - 1;
    }
}
