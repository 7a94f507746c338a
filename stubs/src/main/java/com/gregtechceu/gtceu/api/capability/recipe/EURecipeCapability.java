// Stand-in for GregTech CEu's EURecipeCapability: EU per tick contents (EnergyStack).
package com.gregtechceu.gtceu.api.capability.recipe;

import com.gregtechceu.gtceu.api.recipe.ingredient.EnergyStack;

public final class EURecipeCapability extends RecipeCapability<EnergyStack> {
    public static final EURecipeCapability CAP = new EURecipeCapability();

    private EURecipeCapability() {
        super("eu");
    }
}
