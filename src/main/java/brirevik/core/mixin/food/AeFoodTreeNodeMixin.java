/*
 * Normalises the key of each AE2 crafting tree node to AeFoodTemplates.selection and widens the
 * node's recursion check. A stack whose key has the same description under
 * AeFoodTemplates.sameDescription counts as a repeat even when the exact keys differ.
 */
package brirevik.core.mixin.food;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.crafting.CraftingTreeNode;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.food.AeFoodTemplates;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = CraftingTreeNode.class, remap = false)
public abstract class AeFoodTreeNodeMixin {
	/**
	 * HEAD with argsOnly rewrites the constructor's key parameter before the node stores or uses
	 * it.
	 */
	@ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true)
	private static AEKey brirevik$describeFoodNode(AEKey key) {
		return AeFoodTemplates.selection(key);
	}

	@WrapOperation(
		method = "notRecursive",
		at = @At(value = "INVOKE",
			target = "Lappeng/api/stacks/AEKey;matches(Lappeng/api/stacks/GenericStack;)Z"))
	private boolean brirevik$detectFoodCycle(
		AEKey key, GenericStack stack, Operation<Boolean> original) {
		// The exact match is tried first. The null check keeps a null stack from reaching
		// stack.what(), so such a stack relies only on the original result.
		return original.call(key, stack)
			|| stack != null && AeFoodTemplates.sameDescription(key, stack.what());
	}
}
