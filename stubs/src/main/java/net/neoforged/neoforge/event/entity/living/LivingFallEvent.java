// Stand-in for NeoForge's LivingFallEvent: a living entity lands after falling; cancelling it skips the fall's effects.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingFallEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;
    private float distance;
    private float damageMultiplier;

    public LivingFallEvent(final LivingEntity entity, final float distance, final float damageMultiplier) {
        this.entity = entity;
        this.distance = distance;
        this.damageMultiplier = damageMultiplier;
    }

    public LivingEntity getEntity() {
        return this.entity;
    }

    public float getDistance() {
        return this.distance;
    }

    public void setDistance(final float distance) {
        this.distance = distance;
    }

    public float getDamageMultiplier() {
        return this.damageMultiplier;
    }

    public void setDamageMultiplier(final float damageMultiplier) {
        this.damageMultiplier = damageMultiplier;
    }
}
