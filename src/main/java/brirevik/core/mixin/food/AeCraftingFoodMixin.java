/*
 * Extends an AE2 crafting pattern so that TFC food ingredients, whose item data can differ from
 * the encoded pattern, are checked and crafted using the real items. isItemValid accepts a food
 * key when it fits the slot's encoded profile (or substitution is allowed) and, once placed in the
 * slot, still matches the recipe and assembles to a result equal to the pattern output under
 * AeFoodTemplates.sameResult. assemble and getRemainingItems rebuild the grid with
 * brirevik$actualFoodInput, which swaps fluid-wrapped stacks back to the slot's encoded item and
 * records which slots were swapped. The shadowed fields are the pattern's own recipe, output,
 * sparse inputs and the offset of the recipe within the three-wide pattern grid.
 */
package brirevik.core.mixin.food;

import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import appeng.crafting.pattern.AECraftingPattern;

import brirevik.core.food.AeFoodTemplates;
import brirevik.core.storage.StorageSnapshots;

import java.util.ArrayList;
import java.util.List;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AECraftingPattern.class, remap = false)
public abstract class AeCraftingFoodMixin {
	@Shadow @Final public boolean canSubstitute;
	@Shadow @Final private CraftingRecipe recipe;
	@Shadow @Final private ItemStack output;
	@Shadow @Final private List<GenericStack> sparseInputs;
	/**
	 * top() and left() give the offset of the positioned input inside the pattern grid.
	 * brirevik$actualFoodInput uses them to map container cells to sparse indices.
	 */
	@Shadow @Final private CraftingInput.Positioned positionedPattern;

	@Shadow public abstract GenericStack getValidFluid(int slot);

	@Shadow protected abstract CraftingInput.Positioned makeCraftingInputWithReplacedSlot(
		int slot, AEItemKey stack);

	/**
	 * Validates a food ingredient by placing it in the slot, matching the recipe and comparing
	 * the assembled result against the pattern output.
	 */
	@Inject(method = "isItemValid", at = @At("HEAD"), cancellable = true)
	private void brirevik$validateFoodBatch(
		int slot, AEItemKey key, Level level, CallbackInfoReturnable<Boolean> cir) {
		// Non-food keys fall through to the original isItemValid unchanged.
		if (!AeFoodTemplates.isFood(key)) {
			return;
		}
		GenericStack choice = sparseInputs.get(slot);
		// Without substitution, only a key with the same profile as the encoded input is accepted.
		// An empty encoded slot (null) rejects any food.
		if (!canSubstitute && (choice == null || !AeFoodTemplates.sameProfile(choice.what(), key))) {
			cir.setReturnValue(false);
			return;
		}
		// The candidate key replaces the slot in the positioned grid, so the match and the
		// assembled result reflect this exact item rather than the encoded one.
		CraftingInput actual = makeCraftingInputWithReplacedSlot(slot, key).input();
		cir.setReturnValue(recipe.matches(actual, level)
			&& AeFoodTemplates.sameResult(output, recipe.assemble(actual, level.registryAccess())));
	}

	/**
	 * Reassembles the recipe from the actual input grid, so that dynamic food results are
	 * validated against the pattern output and preserved.
	 */
	@Inject(method = "assemble", at = @At("RETURN"), cancellable = true)
	private void brirevik$assembleActualFood(
		CraftingInput container, Level level, CallbackInfoReturnable<ItemStack> cir) {
		// An empty original result is kept; only a non-empty result is re-checked.
		if (cir.getReturnValue().isEmpty()) {
			return;
		}
		// The food path runs when the result or any grid item carries food data; otherwise the
		// original result stands.
		boolean food = FoodCapability.has(cir.getReturnValue());
		for (int i = 0; i < container.size(); i++) {
			food |= FoodCapability.has(container.getItem(i));
		}
		if (!food) {
			return;
		}
		// The substitution flags are not needed here, so a throwaway array of the grid size is
		// passed.
		CraftingInput actual = brirevik$actualFoodInput(container, new boolean[container.size()]);
		if (!recipe.matches(actual, level)) {
			// If the rebuilt grid fails the recipe, the craft yields an empty stack instead of the
			// original result.
			cir.setReturnValue(ItemStack.EMPTY);
			return;
		}
		ItemStack assembled = recipe.assemble(actual, level.registryAccess());
		// The assembled stack must equal the pattern output under sameResult. On success, the
		// assembled stack (not the encoded output) is returned through StorageSnapshots.forItem,
		// so its food data is kept.
		cir.setReturnValue(AeFoodTemplates.sameResult(output, assembled)
			? StorageSnapshots.forItem(assembled)
			: ItemStack.EMPTY);
	}

	/**
	 * Returns remainders computed from the actual food inputs, leaving slots that were
	 * substituted from fluids empty.
	 */
	@Inject(method = "getRemainingItems", at = @At("HEAD"), cancellable = true)
	private void brirevik$preserveActualRemainders(
		CraftingInput container, CallbackInfoReturnable<NonNullList<ItemStack>> cir) {
		// This runs at HEAD, before any result exists, so the pattern's encoded output is tested
		// for food instead of a returned stack.
		boolean food = FoodCapability.has(output);
		for (int i = 0; i < container.size(); i++) {
			food |= FoodCapability.has(container.getItem(i));
		}
		if (!food) {
			return;
		}
		boolean[] substituted = new boolean[container.size()];
		CraftingInput actual = brirevik$actualFoodInput(container, substituted);
		// Remainders come from the recipe applied to the rebuilt grid, so they follow the real
		// items rather than the fluid-wrapped stacks.
		NonNullList<ItemStack> nativeRemainders = recipe.getRemainingItems(actual);
		NonNullList<ItemStack> result = NonNullList.withSize(nativeRemainders.size(), ItemStack.EMPTY);
		for (int i = 0; i < result.size(); i++) {
			// Slots that were swapped from a fluid-wrapped stack stay EMPTY. The length check
			// covers a recipe that returns more remainders than there are grid slots.
			if (i >= substituted.length || !substituted[i]) {
				result.set(i, StorageSnapshots.forItem(nativeRemainders.get(i)));
			}
		}
		cir.setReturnValue(result);
	}

	/**
	 * Copies the grid, replacing wrapped fluid stacks with the pattern's item and marking those slots.
	 */
	@Unique
	private CraftingInput brirevik$actualFoodInput(
		CraftingInput container, boolean[] substituted) {
		List<ItemStack> items = new ArrayList<>(container.size());
		for (int y = 0; y < container.height(); y++) {
			for (int x = 0; x < container.width(); x++) {
				// Maps a grid cell to its sparse three-wide index; for example, with top 1 and
				// left 0, cell x 2, y 1 becomes (1 + 1) * 3 + 2 + 0 = 8.
				int sparse = (y + positionedPattern.top()) * 3 + x + positionedPattern.left();
				ItemStack item = container.getItem(x, y);
				GenericStack fluid = getValidFluid(sparse);
				// A slot is swapped only when its item unwraps to exactly the slot's valid fluid.
				// The cast requires the encoded input at that sparse index to be an item key.
				if (fluid != null && fluid.equals(GenericStack.unwrapItemStack(item))) {
					item = ((AEItemKey) sparseInputs.get(sparse).what()).toStack();
					// substituted is indexed row-major by grid cell (y * width + x), not by sparse
					// index, which matches the order in which items are added.
					substituted[y * container.width() + x] = true;
				}
				items.add(StorageSnapshots.forItem(item));
			}
		}
		return CraftingInput.of(container.width(), container.height(), items);
	}
}
