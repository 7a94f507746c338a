// Stand-in for NeoForge's LivingBreatheEvent: whether a living entity can breathe this tick.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public class LivingBreatheEvent extends Event {
    private final LivingEntity entity;
    private boolean canBreathe;

    public LivingBreatheEvent(final LivingEntity entity, final boolean canBreathe) {
        this.entity = entity;
        this.canBreathe = canBreathe;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public boolean canBreathe() {
        return canBreathe;
    }

    public void setCanBreathe(final boolean canBreathe) {
        this.canBreathe = canBreathe;
    }
}
