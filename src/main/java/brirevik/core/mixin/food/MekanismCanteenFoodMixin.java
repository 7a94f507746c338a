/*
 * Moves the canteen's nutrition from its FoodData.eat call to the fluid drain. The eat wrapper
 * never calls the original; it only stores the eater and the requested units in @Share locals. The
 * drain wrapper then feeds paste, but only for an executed drain, so the eat call must come before
 * the drain in finishUsingItem. If a unit were 50 mb, a request for 4 units with 130 mb drained
 * gives 130 / 50 = 2, and min(4, 2) = 2 units eaten.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalIntRef;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import brirevik.core.food.FluidFood;

import mekanism.common.item.gear.ItemCanteen;

import net.minecraft.world.food.FoodData;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Replaces the canteen's eat call with paste nutrition applied once the drain executes, limited
 * to the whole units actually drained.
 */
@Mixin(value = ItemCanteen.class, remap = false)
public abstract class MekanismCanteenFoodMixin {
	@WrapOperation(
		method = "finishUsingItem",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/food/FoodData;eat(IF)V"
		)
	)
	private void brirevik$deferPasteUntilDrained(
		FoodData food,
		int units,
		float saturation,
		Operation<Void> original,
		@Share("brirevik$eater") LocalRef<FoodData> eater,
		@Share("brirevik$units") LocalIntRef requestedUnits
	) {
		// The original eat call is skipped, so the native nutrition for these units is never
		// given.
		eater.set(food);
		requestedUnits.set(units);
	}

	@WrapOperation(
		method = "finishUsingItem",
		at = @At(
			value = "INVOKE",
			target = "Lnet/neoforged/neoforge/fluids/capability/IFluidHandlerItem;drain(ILnet/neoforged/neoforge/fluids/capability/IFluidHandler$FluidAction;)Lnet/neoforged/neoforge/fluids/FluidStack;"
		)
	)
	private FluidStack brirevik$eatDrainedPaste(
		IFluidHandlerItem canteen,
		int requested,
		IFluidHandler.FluidAction action,
		Operation<FluidStack> original,
		@Share("brirevik$eater") LocalRef<FoodData> eater,
		@Share("brirevik$units") LocalIntRef requestedUnits
	) {
		FluidStack drained = original.call(canteen, requested, action);
		// A simulated drain removes nothing, so no paste is eaten.
		if (action.execute()) {
			FluidFood.eatPaste(
				eater.get(),
				Math.min(requestedUnits.get(), drained.getAmount() / FluidFood.millibucketsPerUnit())
			);
		}
		return drained;
	}
}
