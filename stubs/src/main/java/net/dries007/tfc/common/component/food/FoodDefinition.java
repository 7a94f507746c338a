// Stand-in for TerraFirmaCraft's FoodDefinition: the food data an item gets, and whether it can be eaten.
package net.dries007.tfc.common.component.food;

public record FoodDefinition(FoodData food, boolean edible) {
}
