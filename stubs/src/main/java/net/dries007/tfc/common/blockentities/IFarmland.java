// Stand-in for TerraFirmaCraft's IFarmland: farmland that holds N/P/K nutrients and extra stored water.
package net.dries007.tfc.common.blockentities;

import net.dries007.tfc.util.data.Fertilizer;

public interface IFarmland {
    float getNutrient(FarmlandBlockEntity.NutrientType type);

    void setNutrient(FarmlandBlockEntity.NutrientType type, float value);

    /** Adds the fertilizer's nutrients times the soil modifier, each capped at 1. */
    default void addNutrients(final Fertilizer fertilizer, final float modifier) {
        for (final var type : FarmlandBlockEntity.NutrientType.VALUES) {
            setNutrient(type, Math.min(1F, getNutrient(type) + fertilizer.getNutrient(type) * modifier));
        }
    }

    /** Water added on top of the rainfall hydration, which dries out over time. */
    float getAdditionalWater();

    void addAdditionalWater(float amount);

    /** Brings the stored water up to date (evaporation since the last tick). */
    void waterTick();
}
