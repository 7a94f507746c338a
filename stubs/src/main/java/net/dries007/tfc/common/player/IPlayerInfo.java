// Stand-in for TerraFirmaCraft's IPlayerInfo: TFC's player food data (the player's FoodData), which eats TFC food.
package net.dries007.tfc.common.player;

import net.dries007.tfc.common.component.food.FoodData;

public interface IPlayerInfo {
    /** Takes in the hunger, saturation, water and nutrients of the food. */
    void eat(FoodData food);
}
