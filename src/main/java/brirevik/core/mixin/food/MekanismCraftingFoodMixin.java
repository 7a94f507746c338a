/*
 * Changes how the Formulaic Assemblicator handles food items. Before each single craft, the recipe
 * is recalculated if the cached output or any remaining item carries TFC food data. In
 * setSlotIfChanged, stacks with temporal components are compared through storage snapshots. When
 * the initial inventory is chosen, food template pairs match through FoodTemplates plus formula
 * validity. In organizeStock, the stockControlMap read is replaced by an array bound once per
 * call.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import brirevik.core.food.FoodTemplates;
import brirevik.core.food.MekanismFoodTemplates;
import brirevik.core.storage.StorageSnapshots;

import java.util.List;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.lib.inventory.HashedItem;
import mekanism.common.tile.machine.TileEntityFormulaicAssemblicator;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TileEntityFormulaicAssemblicator.class, remap = false)
public abstract class MekanismCraftingFoodMixin {
	/**
	 * The cached output of the last craft, checked for food data before each craft.
	 */
	@Shadow private ItemStack lastOutputStack;
	/**
	 * Items left over by the last craft, also checked for food data.
	 */
	@Shadow NonNullList<ItemStack> lastRemainingItems;
	/**
	 * Passed to stock binding so selections are made against the machine's actual inputs.
	 */
	@Shadow private List<IInventorySlot> inputSlots;

	/**
	 * Calls go to the machine's own recalculateRecipe; the throw is only there so the stub has a
	 * body.
	 */
	@Shadow
	private void recalculateRecipe() {
		throw new AssertionError();
	}

	@Inject(method = "doSingleCraft", at = @At("HEAD"))
	private void brirevik$reassembleCurrentFood(CallbackInfoReturnable<Boolean> callback) {
		// Cached output or remainders holding food data are worked out again from the current
		// inputs, rather than reused from an earlier craft.
		if (FoodCapability.has(lastOutputStack)
			|| lastRemainingItems.stream().anyMatch(FoodCapability::has)) {
			recalculateRecipe();
		}
	}

	@WrapOperation(
		method = "setSlotIfChanged(Lmekanism/api/inventory/IInventorySlot;Lmekanism/common/lib/inventory/HashedItem;I)V",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/item/ItemStack;matches(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)Z"
		)
	)
	private static boolean brirevik$retainExactOrganizedStock(ItemStack current, ItemStack restored,
	                                                           Operation<Boolean> original) {
		// When neither stack has temporal components, the original matches check decides.
		if (!StorageSnapshots.hasTemporalComponents(current)
			&& !StorageSnapshots.hasTemporalComponents(restored)) {
			return original.call(current, restored);
		}
		// Otherwise the stacks must agree on count and item, and on the components left after
		// StorageSnapshots.forKey, so only what forKey keeps can make them differ.
		return current.getCount() == restored.getCount()
			&& current.getItem() == restored.getItem()
			&& StorageSnapshots.forKey(current).getComponents().equals(StorageSnapshots.forKey(restored).getComponents());
	}

	@WrapOperation(
		method = "lambda$getInitialInventory$3",
		at = @At(
			value = "INVOKE",
			target = "Lmekanism/common/lib/inventory/HashedItem;isSameItemSameComponents(Lnet/minecraft/world/item/ItemStack;)Z"
		)
	)
	private boolean brirevik$matchFoodStockSelection(HashedItem ghost, ItemStack selected,
	                                                  Operation<Boolean> original) {
		ItemStack template = ghost.getInternalStack();
		// Pairs that are not food templates keep the original same-item-same-components test.
		if (!FoodTemplates.foodPair(template, selected)) {
			return original.call(ghost, selected);
		}
		// The cast through Object turns the mixin instance into the machine it is applied to.
		TileEntityFormulaicAssemblicator machine = (TileEntityFormulaicAssemblicator) (Object) this;
		// A food pair must match the template, the machine must have a level, and the formula must
		// accept the selected stack.
		return FoodTemplates.matches(template, selected)
			&& machine.getLevel() != null
			&& machine.formula.isValidIngredient(machine.getLevel(), selected);
	}

	@WrapOperation(
		method = "organizeStock",
		at = @At(
			value = "FIELD",
			opcode = Opcodes.GETFIELD,
			target = "Lmekanism/common/tile/machine/TileEntityFormulaicAssemblicator;stockControlMap:[Lmekanism/common/lib/inventory/HashedItem;"
		)
	)
	private HashedItem[] brirevik$bindFoodStock(
		TileEntityFormulaicAssemblicator machine,
		Operation<HashedItem[]> original,
		@Share("foodStock") LocalRef<HashedItem[]> foodStock
	) {
		// Bind once per organizeStock call and reuse the result for later reads of the field
		if (foodStock.get() == null) {
			// Binding uses the machine's input slots and a check that rejects every candidate
			// while the machine has no level.
			foodStock.set(MekanismFoodTemplates.bindStock(
				original.call(machine),
				inputSlots,
				candidate -> machine.getLevel() != null
					&& machine.formula.isValidIngredient(machine.getLevel(), candidate)
			));
		}
		// Every read of the field in this call gets the same bound array.
		return foodStock.get();
	}
}
