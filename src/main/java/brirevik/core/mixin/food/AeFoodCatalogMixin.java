/*
 * Wraps the getPrimaryOutput calls made in a crafting provider's mount and unmount, so each
 * pattern is indexed under AeFoodTemplates.selection of its output. Both methods use the same
 * mapping, so unmount removes the key that mount added whenever selection returns the same value
 * for the same output.
 */
package brirevik.core.mixin.food;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.GenericStack;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.food.AeFoodTemplates;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "appeng.me.service.helpers.NetworkCraftingProviders$ProviderState", remap = false)
public abstract class AeFoodCatalogMixin {
	@WrapOperation(
		method = {"mount", "unmount"},
		at = @At(value = "INVOKE",
			target = "Lappeng/api/crafting/IPatternDetails;getPrimaryOutput()Lappeng/api/stacks/GenericStack;"))
	private GenericStack brirevik$indexFoodDescription(
		IPatternDetails pattern, Operation<GenericStack> original) {
		// original.call runs the real getPrimaryOutput; only its result is mapped.
		return AeFoodTemplates.selection(original.call(pattern));
	}
}
