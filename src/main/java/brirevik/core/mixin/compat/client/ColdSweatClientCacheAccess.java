/*
 * Mixin accessor that reads the clientCache field of Cold Sweat's SidedCapabilityCache, typed as a
 * CapabilityCache over entities.
 */
package brirevik.core.mixin.compat.client;

import com.momosoftworks.coldsweat.common.capability.CapabilityCache;
import com.momosoftworks.coldsweat.common.capability.SidedCapabilityCache;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes Cold Sweat's client-side capability cache.
 */
@Mixin(value = SidedCapabilityCache.class, remap = false)
public interface ColdSweatClientCacheAccess {

    /**
     * Callers cast a SidedCapabilityCache instance to this interface to reach the field.
     */
    @Accessor("clientCache")
    CapabilityCache<?, Entity> brirevik$getClientCache();
}
