// Stand-in for TerraFirmaCraft's player food data: replaces the vanilla food data; eating TFC food adds its hunger and
// saturation and raises each nutrient.
package net.dries007.tfc.common.player;

import net.dries007.tfc.common.component.food.FoodData;
import net.dries007.tfc.common.component.food.Nutrient;

public class PlayerInfo extends net.minecraft.world.food.FoodData implements IPlayerInfo {
    private final float[] nutrition = new float[Nutrient.TOTAL];
    private float thirst;

    @Override
    public void eat(final FoodData food) {
        super.eat(food.hunger(), food.saturation());
        thirst += food.water();
        for (final Nutrient nutrient : Nutrient.values()) {
            nutrition[nutrient.ordinal()] = Math.min(1F, nutrition[nutrient.ordinal()] + food.nutrient(nutrient));
        }
    }

    public float getNutrient(final Nutrient nutrient) {
        return nutrition[nutrient.ordinal()];
    }

    public float getThirst() {
        return thirst;
    }
}
