/*
 * Makes AE2 network crafting lookups for food match by selection. getCraftingFor searches under
 * AeFoodTemplates.selection of the requested key, the same mapping the provider index uses.
 * canEmitFor accepts a food key when any registered emitter key has an equal selection.
 */
package brirevik.core.mixin.food;

import appeng.api.stacks.AEKey;
import appeng.me.service.helpers.NetworkCraftingProviders;

import brirevik.core.food.AeFoodTemplates;

import java.util.Map;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = NetworkCraftingProviders.class, remap = false)
public abstract class AeFoodLookupMixin {
	/**
	 * These are the keys registered by emitters. A food request that the original check rejects
	 * scans all of them.
	 */
	@Shadow @Final private Map<AEKey, Integer> emitableItems;

	@ModifyVariable(method = "getCraftingFor", at = @At("HEAD"), argsOnly = true)
	private AEKey brirevik$lookupFoodDescription(AEKey key) {
		return AeFoodTemplates.selection(key);
	}

	@Inject(method = "canEmitFor", at = @At("RETURN"), cancellable = true)
	private void brirevik$recognizeFoodEmitter(
		AEKey requested, CallbackInfoReturnable<Boolean> cir) {
		// A true original result, or a non-food key, is left unchanged.
		if (cir.getReturnValue() || !AeFoodTemplates.isFood(requested)) {
			return;
		}
		AEKey description = AeFoodTemplates.selection(requested);
		// This is a linear scan that computes selection for every emitter key on each call, so its
		// cost grows with the number of emitters.
		cir.setReturnValue(emitableItems.keySet().stream()
			.anyMatch(key -> description.equals(AeFoodTemplates.selection(key))));
	}
}
