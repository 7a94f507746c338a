package brirevik.core.mixin.food;

import appeng.api.stacks.AEKey;
import appeng.me.service.CraftingService;

import brirevik.core.food.AeFoodTemplates;

import java.util.Set;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CraftingService.class, remap = false)
public abstract class AeFoodRequestMixin {
	@Shadow @Final private Set<AEKey> currentlyCrafting;

	/**
	 * A food key that differs from the key being crafted still counts as requested when it
	 * matches one of the pending crafts.
	 */
	@Inject(method = "isRequesting", at = @At("RETURN"), cancellable = true)
	private void brirevik$recognizeAgedRequest(
		AEKey key, CallbackInfoReturnable<Boolean> cir) {
		// Falls back to a pending-craft scan only for food keys AE2 did not already recognise.
		if (!cir.getReturnValue() && AeFoodTemplates.isFood(key)) {
			cir.setReturnValue(currentlyCrafting.stream()
				.anyMatch(expected -> AeFoodTemplates.matchesPending(expected, key)));
		}
	}
}
