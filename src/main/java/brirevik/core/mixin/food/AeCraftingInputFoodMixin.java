/*
 * Sends the validity check of a single input slot of an AE2 crafting pattern to the owning
 * pattern's isItemValid when the key is food, so slot checks use the pattern's food validation
 * with the level passed in. Non-food keys keep the original isValid.
 */
package brirevik.core.mixin.food;

import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.crafting.pattern.AECraftingPattern;

import brirevik.core.food.AeFoodTemplates;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "appeng.crafting.pattern.AECraftingPattern$Input", remap = false)
public abstract class AeCraftingInputFoodMixin {
	@Shadow @Final private int slot;
	/**
	 * this$0 is the synthetic reference this inner class holds to its enclosing AECraftingPattern
	 * instance.
	 */
	@Shadow @Final private AECraftingPattern this$0;

	/**
	 * Delegates validation of food keys to the owning pattern, using the provided level.
	 */
	@Inject(method = "isValid", at = @At("HEAD"), cancellable = true)
	private void brirevik$checkActualIngredient(
		AEKey key, Level level, CallbackInfoReturnable<Boolean> cir) {
		if (AeFoodTemplates.isFood(key)) {
			// The AEItemKey cast requires that any key AeFoodTemplates.isFood accepts is an item
			// key.
			cir.setReturnValue(this$0.isItemValid(slot, (AEItemKey) key, level));
		}
	}
}
