// Stand-in for GregTech CEu's FluidRecipeCapability: fluid contents (SizedFluidIngredient).
package com.gregtechceu.gtceu.api.capability.recipe;

import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public final class FluidRecipeCapability extends RecipeCapability<SizedFluidIngredient> {
    public static final FluidRecipeCapability CAP = new FluidRecipeCapability();

    private FluidRecipeCapability() {
        super("fluid");
    }
}
