/*
 * Cancels FarmerComponent.consumeWater at its start and returns what
 * EiAgricultureFluids.consumeFreshWater reports for the same inventory and simulation mode. The
 * original water logic never runs.
 */
package brirevik.core.mixin.food;

import aztech.modern_industrialization.machines.components.MultiblockInventoryComponent;
import aztech.modern_industrialization.util.Simulation;

import brirevik.core.food.EiAgricultureFluids;

import net.swedz.extended_industrialization.machines.component.farmer.FarmerComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces EI Farmer water consumption with freshwater consumption from the multiblock inventory.
 */
@Mixin(value = FarmerComponent.class, remap = false)
public abstract class EiFarmerWaterMixin {
	@Inject(
		method = "consumeWater",
		at = @At("HEAD"),
		cancellable = true
	)
	private static void brirevik$consumeSemanticFreshwater(
		MultiblockInventoryComponent inventory,
		Simulation simulation,
		CallbackInfoReturnable<Boolean> cir
	) {
		// On a cancellable HEAD injection, setting the return value skips the whole original
		// method. The simulation mode is passed on unchanged, so simulated and real calls reach
		// the same helper.
		cir.setReturnValue(EiAgricultureFluids.consumeFreshWater(inventory, simulation));
	}
}
