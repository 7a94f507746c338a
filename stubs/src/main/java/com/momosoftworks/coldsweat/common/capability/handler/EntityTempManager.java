// Stand-in for Cold Sweat's EntityTempManager: its static caches of entity temperature capabilities and modifier immunities.
package com.momosoftworks.coldsweat.common.capability.handler;

import com.momosoftworks.coldsweat.common.capability.CapabilityCache;
import com.momosoftworks.coldsweat.common.capability.SidedCapabilityCache;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public final class EntityTempManager {
    /** Each entity's temperatures by trait name. */
    public static final SidedCapabilityCache<Map<String, Double>, Entity> CAP_CACHE =
            new SidedCapabilityCache<>(entity -> new HashMap<>());
    /** Each entity's immunity to temperature modifiers, by modifier id. */
    public static final CapabilityCache<Map<ResourceLocation, Double>, Entity> TEMP_MODIFIER_IMMUNITIES =
            new CapabilityCache<>(entity -> new HashMap<>());

    private EntityTempManager() {
    }
}
