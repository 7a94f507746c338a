/*
 * Records how much blood the flesh item asked to drain and how much an executed drain removed. The
 * later FoodData.eat call is replaced with FluidFood.eatBloodFedFlesh using those two numbers.
 * Both wrappers share values through @Share locals of one finishUsingItem call, so the drain must
 * come before the eat call for the numbers to be set. The target is named by string under @Pseudo,
 * so the mixin does not need that class at build time.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalIntRef;

import brirevik.core.food.FluidFood;

import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Replaces the flesh's eat call with blood-fed nutrition based on the blood requested and
 * actually drained.
 */
@Pseudo
@Mixin(targets = "org.cyclops.evilcraft.item.ItemRejuvenatedFlesh", remap = false)
public abstract class EvilCraftFleshFoodMixin {
	@WrapOperation(
		method = "finishUsingItem",
		at = @At(
			value = "INVOKE",
			target = "Lnet/neoforged/neoforge/fluids/capability/IFluidHandlerItem;drain(ILnet/neoforged/neoforge/fluids/capability/IFluidHandler$FluidAction;)Lnet/neoforged/neoforge/fluids/FluidStack;"
		)
	)
	private FluidStack brirevik$captureBloodBite(
		IFluidHandlerItem containedBlood,
		int amount,
		IFluidHandler.FluidAction action,
		Operation<FluidStack> original,
		@Share("brirevik$requested") LocalIntRef requested,
		@Share("brirevik$drained") LocalIntRef drained
	) {
		// The original drain runs first, so the recorded numbers describe a drain that really
		// happened.
		FluidStack result = original.call(containedBlood, amount, action);
		requested.set(amount);
		// A simulated drain records 0, so nutrition counts only fluid actually removed. For
		// example, 100 requested under SIMULATE records 0, while an executed drain that returns 80
		// records 80.
		drained.set(action.execute() ? result.getAmount() : 0);
		return result;
	}

	/**
	 * The original eat call is never made, so the native nutrition and saturation values are dropped.
	 */
	@WrapOperation(
		method = "finishUsingItem",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/food/FoodData;eat(IF)V"
		)
	)
	private void brirevik$eatBloodFedFlesh(
		FoodData food,
		int nutrition,
		float saturation,
		Operation<Void> original,
		@Local(argsOnly = true) Level level,
		@Share("brirevik$requested") LocalIntRef requested,
		@Share("brirevik$drained") LocalIntRef drained
	) {
		// Nutrition is applied only on the server; on the client the eat call is still skipped and
		// nothing is applied.
		if (!level.isClientSide) {
			FluidFood.eatBloodFedFlesh(food, requested.get(), drained.get());
		}
	}
}
