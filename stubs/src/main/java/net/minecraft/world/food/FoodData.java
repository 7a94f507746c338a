// Stand-in for Minecraft's FoodData: a player's hunger and saturation.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void eat(final int foodLevelModifier, final float saturationLevelModifier) {
        foodLevel = Math.min(foodLevel + foodLevelModifier, 20);
        // This adds the modifier itself, while vanilla adds nutrition times modifier times two.
        saturationLevel = Math.min(saturationLevel + saturationLevelModifier, foodLevel);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }

    public void setFoodLevel(final int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void setSaturation(final float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }
}
