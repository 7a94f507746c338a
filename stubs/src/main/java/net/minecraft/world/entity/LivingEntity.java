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

    private final java.util.Set<net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect>> effects =
            new java.util.HashSet<>();
    public boolean fallFlying;
    public boolean climbing;
    public boolean sleeping;
    public boolean autoSpinAttack;

    public boolean addEffect(final net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> effect) {
        return effects.add(effect);
    }

    public boolean hasEffect(final net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> effect) {
        return effects.contains(effect);
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public boolean onClimbable() {
        return climbing;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public boolean isAutoSpinAttack() {
        return autoSpinAttack;
    }

    @Override
    public boolean isAlive() {
        return health > 0.0F;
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

    public void setHealth(final float health) {
        this.health = Math.clamp(health, 0.0F, getMaxHealth());
    }

    public float getMaxHealth() {
        // Fixed here, while Minecraft reads the max-health attribute, so modifiers and mob kinds
        // can change it.
        return 20.0F;
    }

    @Override
    public boolean hurt(final DamageSource source, final float amount) {
        // This only subtracts the amount. Minecraft's hurt also weighs armour, invulnerability
        // time and death.
        if (amount <= 0.0F || health <= 0.0F) {
            return false;
        }
        health = Math.max(0.0F, health - amount);
        return true;
    }

    /** A totem of undying held in either hand is used up and saves the entity (health 1). */
    public boolean checkTotemDeathProtection(final net.minecraft.world.damagesource.DamageSource source) {
        // Unlike Minecraft, this clears no effects and gives no regeneration, absorption or fire
        // resistance.
        for (final EquipmentSlot hand : new EquipmentSlot[] {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
            final ItemStack stack = getItemBySlot(hand);
            if (stack.is(net.minecraft.world.item.Items.TOTEM_OF_UNDYING)) {
                stack.shrink(1);
                setHealth(1.0F);
                return true;
            }
        }
        return false;
    }
}
