// Stand-in for Cold Sweat's SidedCapabilityCache: a capability cache for server entities with a separate one for client entities.
package com.momosoftworks.coldsweat.common.capability;

import java.util.function.Function;

import net.minecraft.world.entity.Entity;

public class SidedCapabilityCache<C, E extends Entity> extends CapabilityCache<C, E> {
    private final CapabilityCache<C, E> clientCache;

    public SidedCapabilityCache(final Function<E, C> lookup) {
        super(lookup);
        this.clientCache = new CapabilityCache<>(lookup);
    }

    @Override
    public C get(final E entity) {
        return entity.level().isClientSide ? this.clientCache.get(entity) : super.get(entity);
    }
}
