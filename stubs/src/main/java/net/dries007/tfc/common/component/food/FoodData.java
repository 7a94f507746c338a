// Stand-in for TerraFirmaCraft's FoodData: hunger, water, saturation, intoxication, nutrients and decay modifier.
package net.dries007.tfc.common.component.food;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;

public record FoodData(int hunger, float water, float saturation, int intoxication, float[] nutrients,
        float decayModifier) {
    public static final Codec<FoodData> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("hunger").forGetter(FoodData::hunger),
            Codec.FLOAT.fieldOf("water").forGetter(FoodData::water),
            Codec.FLOAT.fieldOf("saturation").forGetter(FoodData::saturation),
            Codec.INT.fieldOf("intoxication").forGetter(FoodData::intoxication),
            Codec.FLOAT.fieldOf("grain").forGetter(data -> data.nutrient(Nutrient.GRAIN)),
            Codec.FLOAT.fieldOf("fruit").forGetter(data -> data.nutrient(Nutrient.FRUIT)),
            Codec.FLOAT.fieldOf("vegetables").forGetter(data -> data.nutrient(Nutrient.VEGETABLES)),
            Codec.FLOAT.fieldOf("protein").forGetter(data -> data.nutrient(Nutrient.PROTEIN)),
            Codec.FLOAT.fieldOf("dairy").forGetter(data -> data.nutrient(Nutrient.DAIRY)),
            Codec.FLOAT.fieldOf("decay_modifier").forGetter(FoodData::decayModifier)
    ).apply(i, (hunger, water, saturation, intoxication, grain, fruit, vegetables, protein, dairy, decay) ->
            new FoodData(hunger, water, saturation, intoxication, new float[] {grain, fruit, vegetables, protein, dairy}, decay)));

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
