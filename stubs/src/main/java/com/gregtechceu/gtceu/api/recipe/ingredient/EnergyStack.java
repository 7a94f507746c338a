// Stand-in for GregTech CEu's EnergyStack: EU per tick as voltage and amperage.
package com.gregtechceu.gtceu.api.recipe.ingredient;

public record EnergyStack(long voltage, long amperage) {
}
