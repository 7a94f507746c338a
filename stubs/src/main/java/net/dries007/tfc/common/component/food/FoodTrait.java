// Stand-in for TerraFirmaCraft's FoodTrait: a named trait (salted, smoked...) changing how fast a food decays.
package net.dries007.tfc.common.component.food;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record FoodTrait(String name, float decayModifier) {
    public static final Codec<FoodTrait> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("name").forGetter(FoodTrait::name),
            Codec.FLOAT.fieldOf("decay_modifier").forGetter(FoodTrait::decayModifier)
    ).apply(i, FoodTrait::new));
}
