/*
 * Makes Mekanism's HashedItem keys hold the StorageSnapshots.forKey form of the stack they wrap,
 * and changes how they compare and what they hand back. Both constructors rewrite their stack
 * argument before the field is assigned, so from then on the shadowed itemStack holds that form.
 * Comparisons keep Mekanism's own logic unless either stack has temporal components. Only in that
 * case are both sides brought into a common form first. Stacks leaving through getInternalStack or
 * createStack go through StorageSnapshots again.
 */
package brirevik.core.mixin.storage;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.storage.StorageSnapshots;

import mekanism.common.lib.inventory.HashedItem;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = HashedItem.class, remap = false)
public abstract class MekanismHashedItemSnapshotMixin {

    /**
     * Holds the stack as rewritten by the constructor hook below. The equals hook reads it as this
     * key's side of the comparison.
     */
    @Shadow @Final
    private ItemStack itemStack;

    /**
     * ordinal 0 picks the first ItemStack argument, which is the only one in both constructors.
     * The int count of the second constructor is left untouched.
     */
    @ModifyVariable(
            method = {
                    "<init>(Lnet/minecraft/world/item/ItemStack;)V",
                    "<init>(Lnet/minecraft/world/item/ItemStack;I)V"
            },
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    private static ItemStack brirevik$snapshotMekanismKey(ItemStack input) {
        return StorageSnapshots.forKey(input);
    }

    @WrapOperation(
            method = "equals",
            at = @At(
                    value = "INVOKE",
                    target = "Lmekanism/common/lib/inventory/HashedItem;isSameItemSameComponents(Lnet/minecraft/world/item/ItemStack;)Z"
            )
    )
    private boolean brirevik$exactMekanismKey(HashedItem self, ItemStack other, Operation<Boolean> original) {
        // When neither side carries temporal data, the wrapped check runs unchanged, so ordinary
        // keys compare exactly as before.
        if (!StorageSnapshots.hasTemporalComponents(itemStack) && !StorageSnapshots.hasTemporalComponents(other)) {
            return original.call(self, other);
        }
        // Keys with temporal components only match on the exact snapshotted component set
        return itemStack.getItem() == other.getItem()
                && itemStack.getComponents().equals(StorageSnapshots.forKey(other).getComponents());
    }

    @WrapOperation(
            method = "isSameItemSameComponents",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;isSameItemSameComponents(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)Z"
            )
    )
    private boolean brirevik$matchMekanismLiveFood(ItemStack left, ItemStack right,
                                                    Operation<Boolean> original) {
        if (!StorageSnapshots.hasTemporalComponents(left) && !StorageSnapshots.hasTemporalComponents(right)) {
            return original.call(left, right);
        }
        // Both stacks go through forItem before the original comparison, so a stored key and a
        // live stack are compared in the same form.
        return original.call(StorageSnapshots.forItem(left), StorageSnapshots.forItem(right));
    }

    @ModifyReturnValue(method = "getInternalStack", at = @At("RETURN"))
    private ItemStack brirevik$detachMekanismKeyView(ItemStack output) {
        return StorageSnapshots.forKey(output);
    }

    @ModifyReturnValue(method = "createStack", at = @At("RETURN"))
    private ItemStack brirevik$restoreMekanismItem(ItemStack output) {
        return StorageSnapshots.detachComponents(output, false);
    }
}
