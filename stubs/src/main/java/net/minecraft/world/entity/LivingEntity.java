// Stand-in for Minecraft's LivingEntity: an entity with health and equipment slots.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;

    public LivingEntity(final Level level) {
        super(level);
    }

    public ItemStack getItemBySlot(final EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(final EquipmentSlot slot, final ItemStack stack) {
        equipment.put(slot, stack);
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean hurt(final DamageSource source, final float amount) {
        if (amount <= 0.0F || health <= 0.0F) {
            return false;
        }
        health = Math.max(0.0F, health - amount);
        return true;
    }
}
