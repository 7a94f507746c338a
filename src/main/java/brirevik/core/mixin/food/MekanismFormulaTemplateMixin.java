/*
 * Passes RecipeFormula items through FoodTemplates selections. create is wrapped as a whole: if
 * the formula comes out invalid and a stored item is explicitly rotten, it is built again from
 * fresh legacy selections. The fresh formula is kept only if it is valid. Inside create, the
 * formula inventory read is mapped through selections, and the results of getCopy and
 * getInputStack are mapped the same way.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.food.FoodTemplates;

import java.util.List;

import mekanism.common.attachments.FormulaAttachment;
import mekanism.common.content.assemblicator.RecipeFormula;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Maps formula ingredients through food selections, and retries an invalid formula that holds
 * rotten food with fresh selections in its place.
 */
@Mixin(value = RecipeFormula.class, remap = false)
public abstract class MekanismFormulaTemplateMixin {
	@WrapMethod(method = "create(Lnet/minecraft/world/level/Level;Lmekanism/common/attachments/FormulaAttachment;)Lmekanism/common/content/assemblicator/RecipeFormula;")
	private static RecipeFormula brirevik$recoverAgedLegacyFormula(Level world, FormulaAttachment source, Operation<RecipeFormula> original) {
		// First attempt, using the stored inventory as given.
		RecipeFormula actual = original.call(world, source);
		// A valid formula, or an invalid one holding no explicitly rotten item, is returned
		// without a retry.
		if (actual.valid() || source.inventory().stream().noneMatch(FoodTemplates::explicitlyRotten)) {
			return actual;
		}
		// The retry swaps the stored items for fresh selections but keeps the source's invalid
		// flag.
		RecipeFormula fresh = original.call(world, new FormulaAttachment(FoodTemplates.freshLegacySelections(source.inventory()), source.invalid()));
		// If the retry is also invalid, the first result is returned, so callers see the original
		// outcome.
		return fresh.valid() ? fresh : actual;
	}

	@WrapOperation(
		method = "create(Lnet/minecraft/world/level/Level;Lmekanism/common/attachments/FormulaAttachment;)Lmekanism/common/content/assemblicator/RecipeFormula;",
		at = @At(
			value = "INVOKE",
			target = "Lmekanism/common/attachments/FormulaAttachment;inventory()Ljava/util/List;"
		)
	)
	private static List<ItemStack> brirevik$loadFoodSelections(FormulaAttachment formula, Operation<List<ItemStack>> original) {
		// Formula creation sees the mapped selections instead of the raw stored stacks.
		return FoodTemplates.selections(original.call(formula));
	}

	@ModifyReturnValue(method = "getCopy", at = @At("RETURN"))
	private List<ItemStack> brirevik$copyFoodSelections(List<ItemStack> original) {
		// Copies of the formula's items are mapped the same way as at creation.
		return FoodTemplates.selections(original);
	}

	@ModifyReturnValue(method = "getInputStack", at = @At("RETURN"))
	private ItemStack brirevik$viewFoodSelection(ItemStack original) {
		// A single input stack is mapped with selection, matching how the whole list is mapped.
		return FoodTemplates.selection(original);
	}
}
