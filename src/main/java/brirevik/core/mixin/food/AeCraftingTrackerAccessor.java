/*
 * Exposes MultiCraftingTracker's isBusy(int) through a generated invoker, so other code can cast a
 * tracker to this interface and ask whether a given slot is busy.
 */
package brirevik.core.mixin.food;

import appeng.helpers.MultiCraftingTracker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = MultiCraftingTracker.class, remap = false)
public interface AeCraftingTrackerAccessor {
	@Invoker("isBusy")
	boolean brirevik$isBusy(int slot);
}
