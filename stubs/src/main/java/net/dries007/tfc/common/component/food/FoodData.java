// Stand-in for TerraFirmaCraft's FoodData: hunger, water, saturation, intoxication, nutrients and decay modifier.
package net.dries007.tfc.common.component.food;

import java.util.Arrays;

public record FoodData(int hunger, float water, float saturation, int intoxication, float[] nutrients,
        float decayModifier) {
    public float nutrient(final Nutrient nutrient) {
        return nutrients[nutrient.ordinal()];
    }

    public FoodData grain(final float value) {
        return with(Nutrient.GRAIN, value);
    }

    public FoodData vegetables(final float value) {
        return with(Nutrient.VEGETABLES, value);
    }

    public FoodData protein(final float value) {
        return with(Nutrient.PROTEIN, value);
    }

    private FoodData with(final Nutrient nutrient, final float value) {
        final float[] copy = nutrients.clone();
        copy[nutrient.ordinal()] = value;
        return new FoodData(hunger, water, saturation, intoxication, copy, decayModifier);
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof FoodData data && hunger == data.hunger && water == data.water
                && saturation == data.saturation && intoxication == data.intoxication
                && Arrays.equals(nutrients, data.nutrients) && decayModifier == data.decayModifier;
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(nutrients) + hunger;
    }
}
