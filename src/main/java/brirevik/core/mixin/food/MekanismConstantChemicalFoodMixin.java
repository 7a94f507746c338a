/*
 * In calculateOperationsThisTick, every getOutput result of a constant-chemical item recipe is
 * passed, together with its item input, to MekanismFood.preserve before the cached recipe uses it.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.food.MekanismFood;

import mekanism.api.chemical.ChemicalStack;
import mekanism.api.recipes.ItemStackChemicalToObjectRecipe;
import mekanism.api.recipes.cache.ItemStackConstantChemicalToObjectCachedRecipe;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Carries food data from the item input into the output of constant-chemical Mekanism recipes.
 */
@Mixin(value = ItemStackConstantChemicalToObjectCachedRecipe.class, remap = false)
public abstract class MekanismConstantChemicalFoodMixin {
	@WrapOperation(
		method = "calculateOperationsThisTick",
		at = @At(
			value = "INVOKE",
			target = "Lmekanism/api/recipes/ItemStackChemicalToObjectRecipe;getOutput(Lnet/minecraft/world/item/ItemStack;Lmekanism/api/chemical/ChemicalStack;)Ljava/lang/Object;"
		)
	)
	private Object brirevik$preserveConstantChemicalFood(
		ItemStackChemicalToObjectRecipe<?> recipe,
		ItemStack input,
		ChemicalStack chemical,
		Operation<Object> original
	) {
		// The output is computed by the original call with unchanged arguments; it is typed as
		// Object because the recipe's output type is generic.
		return MekanismFood.preserve(original.call(recipe, input, chemical), input);
	}
}
