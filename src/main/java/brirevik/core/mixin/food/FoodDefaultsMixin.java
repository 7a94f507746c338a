/*
 * Hooks TFC's default-component pass. At the start of
 * onModifyDefaultComponentsAfterResourceReload, food defaults are captured. Each patch that
 * modifyDefaultComponentsFrom hands to Item.modifyDefaultComponentsFrom is first filtered by
 * FoodDefaults.preserve.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.food.FoodDefaults;

import net.dries007.tfc.common.component.TFCComponents;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Captures food defaults before TFC modifies item default components after a reload, and
 * filters each patch TFC applies so authored components are preserved.
 */
@Mixin(value = TFCComponents.class, remap = false)
public abstract class FoodDefaultsMixin {
	@Inject(
		method = "onModifyDefaultComponentsAfterResourceReload",
		at = @At("HEAD")
	)
	private static void brirevik$captureNativeFoodDefaults(CallbackInfo callback) {
		// Running at HEAD lets the capture see item defaults before any of this reload's patches
		// are applied.
		FoodDefaults.captureBeforeNormalization();
	}

	@WrapOperation(
		method = "modifyDefaultComponentsFrom",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/item/Item;modifyDefaultComponentsFrom(Lnet/minecraft/core/component/DataComponentPatch;)V"
		)
	)
	private static void brirevik$preserveAuthoredConsumables(
		Item item,
		DataComponentPatch patch,
		Operation<Void> original
	) {
		// The item is still patched; only the patch it receives is replaced by the filtered one.
		original.call(item, FoodDefaults.preserve(item, patch));
	}
}
