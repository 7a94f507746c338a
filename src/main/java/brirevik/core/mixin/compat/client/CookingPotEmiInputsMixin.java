/*
 * Appends the recipe's fluid ingredient, converted by TFC's EmiHelpers, to the list returned by
 * CookingPotEmiRecipe.getInputs. The fluid is read through ICookingPotEMIRecipeDuck, which the
 * recipe object is cast to.
 */
package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.vomiter.survivorsdelight.compat.emi.ICookingPotEMIRecipeDuck;

import dev.emi.emi.api.stack.EmiIngredient;

import java.util.ArrayList;
import java.util.List;

import net.dries007.tfc.compat.emi.EmiHelpers;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import vectorwing.farmersdelight.integration.emi.recipe.CookingPotEmiRecipe;

/**
 * Adds a Cooking Pot recipe's fluid ingredient, when it has one, to its EMI inputs.
 */
@Mixin(value = CookingPotEmiRecipe.class, remap = false)
public abstract class CookingPotEmiInputsMixin {

    @ModifyReturnValue(method = "getInputs()Ljava/util/List;", at = @At("RETURN"),
            require = 1)
    private List<EmiIngredient> brirevik$includeCookingFluid(List<EmiIngredient> inputs) {
        // The cast requires the recipe instance to implement the duck interface at runtime;
        // otherwise it throws ClassCastException.
        SizedFluidIngredient fluid = ((ICookingPotEMIRecipeDuck) this).sdtfc$getFluidIngredient();
        // A null fluid or an amount of zero or less returns the original list unchanged.
        if (fluid == null || fluid.amount() <= 0) return inputs;
        // The inputs are copied rather than appended to, so the list built by the original method
        // is left as it was. List.copyOf then returns an unmodifiable result.
        List<EmiIngredient> result = new ArrayList<>(inputs);
        result.add(EmiHelpers.toIngredient(fluid));
        return List.copyOf(result);
    }
}
