/*
 * After OvenBlockEntity.getSmeltingResult returns, a non-empty result is replaced by a copy that
 * FoodProcessing.transfer has given the input stack's food data.
 */
package brirevik.core.mixin.food;

import brirevik.core.food.FoodProcessing;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Transfers food data from the oven's input stack to a copy of its non-empty smelting result.
 */
@Mixin(targets = "net.blay09.mods.cookingforblockheads.block.entity.OvenBlockEntity", remap = false)
public abstract class KitchenOvenFoodMixin {
	@Inject(
		method = "getSmeltingResult(Lnet/minecraft/world/item/ItemStack;)Lnet/minecraft/world/item/ItemStack;",
		at = @At("RETURN"),
		cancellable = true
	)
	private void brirevik$preserveOvenFood(ItemStack input, CallbackInfoReturnable<ItemStack> callback) {
		ItemStack result = callback.getReturnValue();
		// An empty result is returned untouched, so there is no food transfer when no smelting
		// output exists.
		if (!result.isEmpty()) {
			// Copying keeps the transfer from changing the stack that the original method
			// produced.
			callback.setReturnValue(FoodProcessing.transfer(List.of(input), result.copy()));
		}
	}
}
