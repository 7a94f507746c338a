// Stand-in for Survivor's Delight's duck interface on Farmer's Delight's cooking-pot EMI recipe: the recipe's fluid.
package com.vomiter.survivorsdelight.compat.emi;

import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public interface ICookingPotEMIRecipeDuck {
    SizedFluidIngredient sdtfc$getFluidIngredient();
}
