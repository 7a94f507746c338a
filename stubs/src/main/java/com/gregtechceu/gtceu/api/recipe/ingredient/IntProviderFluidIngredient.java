// Stand-in for GregTech CEu's IntProviderFluidIngredient: a fluid ingredient whose amount is rolled.
package com.gregtechceu.gtceu.api.recipe.ingredient;

import java.util.List;

import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.crafting.FluidIngredient;

public class IntProviderFluidIngredient extends FluidIngredient {
    private final IntProvider amountProvider;

    public IntProviderFluidIngredient(final List<Fluid> fluids, final IntProvider amountProvider) {
        super(fluids);
        this.amountProvider = amountProvider;
    }

    public IntProvider getAmountProvider() {
        return amountProvider;
    }
}
