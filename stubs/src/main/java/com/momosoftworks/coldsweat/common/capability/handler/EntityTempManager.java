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

    /** Cold Sweat's entity listeners; a new entity's temperature modifiers are set up on the server's next tick. */
    public static final class Events {
        private static final java.util.Queue<Runnable> DELAYED = new java.util.concurrent.ConcurrentLinkedQueue<>();
        private static java.util.List<java.util.function.Supplier<String>> traits;

        private Events() {
        }

        public static void initModifiersOnEntity(final com.momosoftworks.coldsweat.common.capability.temperature.ITemperatureCap capability,
                                                 final net.minecraft.world.entity.LivingEntity entity) {
            if (traits == null) {
                traits = java.util.List.of(() -> "world", () -> "base", () -> "core", () -> "rate", () -> "heat_resistance",
                        () -> "cold_resistance", () -> "heat_dampening", () -> "cold_dampening", () -> "freezing_point");
            }
            DELAYED.add(() -> addModifiers(capability, entity));
        }

        private static void addModifiers(final com.momosoftworks.coldsweat.common.capability.temperature.ITemperatureCap capability,
                                         final net.minecraft.world.entity.LivingEntity entity) {
            if (entity.isAlive()) capability.getModifiers().addAll(traits.stream().map(java.util.function.Supplier::get).toList());
        }

        public static int runDelayed() {
            int ran = 0;
            for (Runnable work; (work = DELAYED.poll()) != null; ran++) work.run();
            return ran;
        }
    }
}
