// Stand-in for TerraFirmaCraft's FoodTrait: a named trait (salted, smoked...) changing how fast a food decays.
package net.dries007.tfc.common.component.food;

public record FoodTrait(String name, float decayModifier) {
}
