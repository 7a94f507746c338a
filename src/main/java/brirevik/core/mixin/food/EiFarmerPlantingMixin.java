/*
 * Makes a farmer planting attempt count only when it leaves a valid block, and undoes it
 * otherwise. Inside tryPlant, the seed decrement is wrapped to record which slot, seed variant and
 * amount were taken. The plant call is wrapped to compare the block state before and after it; a
 * bad result is rolled back, the seed is refunded and the crop record is refreshed. An injection
 * right after plant reads the shared flag and makes tryPlant return false. The three hooks share
 * values through @Share locals of one tryPlant call, so the refund relies on the decrement wrapper
 * having run earlier in that call.
 */
package brirevik.core.mixin.food;

import aztech.modern_industrialization.inventory.ConfigurableItemStack;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalBooleanRef;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import net.dries007.tfc.common.blockentities.CropBlockEntity;
import net.dries007.tfc.common.blocks.crop.ICropBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.swedz.extended_industrialization.machines.component.farmer.planting.FarmerPlantable;
import net.swedz.extended_industrialization.machines.component.farmer.planting.PlantingContext;
import net.swedz.extended_industrialization.machines.component.farmer.task.task.PlantingFarmerTask;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PlantingFarmerTask.class, remap = false)
public abstract class EiFarmerPlantingMixin {
	@Unique
	private record SeedCharge(ConfigurableItemStack slot, ItemVariant variant, long amount) {
		/**
		 * An emptied slot gets its seed variant back before the count is restored, so refunding
		 * the only seed (1 taken from 1) leaves 1 of the same seed rather than a count with no
		 * item.
		 */
		private void refund() {
			if (slot.isEmpty()) {
				slot.setKey(variant);
			}
			slot.increment(amount);
		}
	}

	@WrapOperation(
			method = "tryPlant",
			at = @At(
					value = "INVOKE",
					target = "Laztech/modern_industrialization/inventory/ConfigurableItemStack;decrement(J)V"
			)
	)
	private void brirevik$capturePlantingSeed(
			ConfigurableItemStack slot,
			long amount,
			Operation<Void> original,
			@Share("brirevik$seedCharge") LocalRef<SeedCharge> charge
	) {
		// The variant is read before the decrement runs, so it still names the seed even if the
		// decrement empties the slot.
		charge.set(new SeedCharge(slot, slot.getResource(), amount));
		original.call(slot, amount);
	}

	@WrapOperation(
			method = "tryPlant",
			at = @At(
					value = "INVOKE",
					target = "Lnet/swedz/extended_industrialization/machines/component/farmer/planting/FarmerPlantable;plant(Lnet/swedz/extended_industrialization/machines/component/farmer/planting/PlantingContext;)V"
			)
	)
	private void brirevik$verifyNativePlanting(
			FarmerPlantable plantable,
			PlantingContext context,
			Operation<Void> original,
			@Share("brirevik$seedCharge") LocalRef<SeedCharge> charge,
			@Share("brirevik$plantEstablished") LocalBooleanRef established
	) {
		BlockPos pos = context.tile().crop().pos();
		BlockState before = context.level().getBlockState(pos);
		original.call(plantable, context);
		BlockState after = context.level().getBlockState(pos);
		// Planting counts only if the state changed, is not just the block form of its own fluid,
		// can survive at this position, and, for a TFC crop block, has a CropBlockEntity there.
		boolean valid = after != before
			&& after != after.getFluidState().createLegacyBlock()
			&& after.canSurvive(context.level(), pos)
			&& (!(after.getBlock() instanceof ICropBlock)
			|| context.level().getBlockEntity(pos) instanceof CropBlockEntity);
		// The injection after plant reads this flag to decide whether tryPlant is cut short.
		established.set(valid);
		if (!valid) {
			// The old state is written back only when plant changed something; UPDATE_ALL notifies
			// neighbours and clients.
			if (after != before) {
				context.level().setBlock(pos, before, Block.UPDATE_ALL);
			}
			// The seed goes back to the slot it came from, with the amount the decrement took.
			charge.get().refund();
			// The crop record is refreshed from the restored world state so it does not keep the
			// rejected block.
			context.tile().crop().updateState(context.level());
		}
	}

	@Inject(
			method = "tryPlant",
			at = @At(
					value = "INVOKE",
					target = "Lnet/swedz/extended_industrialization/machines/component/farmer/planting/FarmerPlantable;plant(Lnet/swedz/extended_industrialization/machines/component/farmer/planting/PlantingContext;)V",
					shift = At.Shift.AFTER
			),
			cancellable = true
	)
	private void brirevik$retainFailedPlantingSeed(
			CallbackInfoReturnable<Boolean> cir,
			@Share("brirevik$plantEstablished") LocalBooleanRef established
	) {
		// Setting a return value cancels the rest of tryPlant, so this attempt reports that
		// nothing was planted.
		if (!established.get()) {
			cir.setReturnValue(false);
		}
	}
}
