/*
 * Replaces the requested stack at the start of CraftingCalculation's constructor with
 * AeFoodTemplates.selection of that stack, so the calculation is planned for what selection
 * returns rather than the exact stack requested.
 */
package brirevik.core.mixin.food;

import appeng.api.stacks.GenericStack;
import appeng.crafting.CraftingCalculation;

import brirevik.core.food.AeFoodTemplates;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = CraftingCalculation.class, remap = false)
public abstract class AeFoodCalculationMixin {
	/**
	 * With argsOnly at HEAD, the constructor's GenericStack parameter is rewritten before any
	 * constructor code reads it.
	 */
	@ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true)
	private static GenericStack brirevik$planFoodDescription(GenericStack requested) {
		return AeFoodTemplates.selection(requested);
	}
}
