// Stand-in for Extended Industrialization's FertilizerPotency data map: how a fertilizer fluid feeds the farmer.
package net.swedz.extended_industrialization.datamap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.material.Fluid;

public record FertilizerPotency(int tickRate, int mbToConsumePerFertilizerTick) {
    private static final Map<Fluid, FertilizerPotency> VALUES = new ConcurrentHashMap<>();

    /** What a data map entry for the fluid would add. */
    public static void register(final Fluid fluid, final FertilizerPotency potency) {
        VALUES.put(fluid, potency);
    }

    public static FertilizerPotency getFor(final Fluid fluid) {
        return VALUES.get(fluid);
    }
}
