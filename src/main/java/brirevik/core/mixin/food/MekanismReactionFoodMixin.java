/*
 * Passes each output the pressurized reaction chamber computes in calculateOperationsThisTick
 * through MekanismFood.preserve, together with the recipe's item input, so that result can be
 * adjusted from the consumed item.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.food.MekanismFood;

import mekanism.api.chemical.ChemicalStack;
import mekanism.api.recipes.PressurizedReactionRecipe;
import mekanism.api.recipes.cache.PressurizedReactionCachedRecipe;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = PressurizedReactionCachedRecipe.class, remap = false)
public abstract class MekanismReactionFoodMixin {
    @WrapOperation(
            method = "calculateOperationsThisTick",
            at = @At(
                    value = "INVOKE",
                    target = "Lmekanism/api/recipes/PressurizedReactionRecipe;" +
                            "getOutput(Lnet/minecraft/world/item/ItemStack;" +
                            "Lnet/neoforged/neoforge/fluids/FluidStack;Lmekanism/api/chemical/ChemicalStack;)" +
                            "Lmekanism/api/recipes/PressurizedReactionRecipe$PressurizedReactionRecipeOutput;"
            )
    )
    private PressurizedReactionRecipe.PressurizedReactionRecipeOutput brirevik$preserveReactionFood(
            PressurizedReactionRecipe recipe, ItemStack item, FluidStack fluid,
            ChemicalStack chemical, Operation<PressurizedReactionRecipe.PressurizedReactionRecipeOutput> original
    ) {
        // The original getOutput runs first with unchanged arguments. Its result and the same
        // input stack go to preserve, whose return is cast back, so preserve must hand back a
        // PressurizedReactionRecipeOutput or a ClassCastException follows.
        return (PressurizedReactionRecipe.PressurizedReactionRecipeOutput) MekanismFood.preserve(
                original.call(recipe, item, fluid, chemical), item);
    }
}
