// Stand-in for TerraFirmaCraft's Nutrient: the five nutrient groups of a food.
package net.dries007.tfc.common.component.food;

public enum Nutrient {
    GRAIN, FRUIT, VEGETABLES, PROTEIN, DAIRY;

    public static final int TOTAL = values().length;
}
