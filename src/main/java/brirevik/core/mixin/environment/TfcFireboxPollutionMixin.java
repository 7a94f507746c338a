/*
 * Redirects the Fuel.get lookup inside the firebox's consumeFuel, so that the looked-up stack is
 * also passed to WorldEvents.onFurnaceFuelBurned with a count of 1 before the normal lookup runs.
 */
package brirevik.core.mixin.environment;

import com.endertech.minecraft.mods.adpother.events.WorldEvents;

import net.dries007.tfc.common.blockentities.FireboxBlockEntity;
import net.dries007.tfc.util.data.Fuel;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Reports the actual TFC fuel item consumed by the firebox.
 */
@Mixin(value = FireboxBlockEntity.class, remap = false)
public abstract class TfcFireboxPollutionMixin {
	/**
	 * require = 1 makes the mixin fail to apply if consumeFuel has no matching Fuel.get call,
	 * rather than silently dropping the report.
	 */
	@Redirect(
		method = "consumeFuel",
		at = @At(
			value = "INVOKE",
			target = "Lnet/dries007/tfc/util/data/Fuel;get(Lnet/minecraft/world/item/ItemStack;)Lnet/dries007/tfc/util/data/Fuel;"),
		require = 1)
	private Fuel brirevik$reportConsumedFuel(ItemStack stack) {
		// The cast through Object is needed because the mixin class is not a FireboxBlockEntity at
		// compile time; at runtime, this is the firebox instance.
		WorldEvents.onFurnaceFuelBurned(stack, 1, (FireboxBlockEntity) (Object) this);
		// The original lookup result is returned unchanged, so fuel handling itself is unaffected
		// and only the report is added.
		return Fuel.get(stack);
	}
}
