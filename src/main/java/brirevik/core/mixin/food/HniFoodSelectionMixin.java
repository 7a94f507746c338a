/*
 * Passes the loot selector's selected loot id through FoodOutputAuthority.normalize at three
 * points: after NBT is read, on the argument given to setSelectedLootId, and whenever
 * getSelectedLootId returns. The getter writes the normalized id back into the field, so later
 * reads and saves see it without another set call.
 */
package brirevik.core.mixin.food;

import brirevik.core.food.FoodOutputAuthority;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Normalizes the selected loot id when it is loaded, set or read. */
@Mixin(targets = "me.luligabi.hostile_neural_industrialization.common.block.machine.loot_fabricator.mono.loot_selector.LootSelectorComponent", remap = false)
public abstract class HniFoodSelectionMixin {
	/**
	 * Shared by the load and getter hooks, which both overwrite it with its normalized form.
	 */
	@Shadow private ResourceLocation selectedLootId;

	@Inject(method = "readNbt", at = @At("TAIL"))
	private void brirevik$migrateFoodSelection(CompoundTag nbt, HolderLookup.Provider registries,
	                                            boolean hasInventoryChanged, CallbackInfo callback) {
		// At TAIL the field already holds the loaded id, so the normalized value replaces what was
		// read from NBT.
		selectedLootId = FoodOutputAuthority.normalize(selectedLootId);
	}

	@ModifyVariable(method = "setSelectedLootId", at = @At("HEAD"), argsOnly = true)
	private ResourceLocation brirevik$normalizeSelectedFood(ResourceLocation selectedId) {
		// Changing the argument at HEAD means the setter's own body stores the normalized id.
		return FoodOutputAuthority.normalize(selectedId);
	}

	@Inject(method = "getSelectedLootId", at = @At("RETURN"), cancellable = true)
	private void brirevik$refreshFoodSelectionAfterReload(CallbackInfoReturnable<ResourceLocation> callback) {
		// The id is normalized again on every read, not just on load, so a selection that maps
		// differently after a data reload is updated. The returned value is then taken from the
		// updated field.
		selectedLootId = FoodOutputAuthority.normalize(selectedLootId);
		callback.setReturnValue(selectedLootId);
	}
}
