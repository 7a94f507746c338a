/*
 * Hooks Mekanism's BasicInventorySlot so that food with temporal components is adjusted on the way
 * in and out. When stacks merge, the stored one keeps the older date. Stacks set into the slot are
 * rewritten by StorageSnapshots.forItem, and extracted stacks have their components detached.
 */
package brirevik.core.mixin.storage;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import brirevik.core.food.FoodMerging;
import brirevik.core.storage.StorageSnapshots;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.common.inventory.slot.BasicInventorySlot;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BasicInventorySlot.class, remap = false)
public abstract class MekanismSlotFoodMixin {

    @WrapOperation(
            method = "insertItem",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;grow(I)V"
            )
    )
    private void brirevik$mergeOlderFood(
            ItemStack stored,
            int accepted,
            Operation<Void> original,
            @Local(argsOnly = true) ItemStack incoming
    ) {
        // Merging runs only when some items were accepted, so inserting 0 items leaves the stored
        // date alone. It runs before grow, so the date is settled on the stored stack before its
        // count rises.
        if (accepted > 0) {
            FoodMerging.retainOlderDate(stored, incoming);
        }
        original.call(stored, accepted);
    }

    @ModifyVariable(method = "setStackUnchecked", at = @At("HEAD"), argsOnly = true)
    private ItemStack brirevik$detachStoredFood(ItemStack stack) {
        // Stacks without temporal components pass through as the same object.
        return StorageSnapshots.hasTemporalComponents(stack) ? StorageSnapshots.forItem(stack) : stack;
    }

    @Inject(method = "extractItem", at = @At("RETURN"), cancellable = true)
    private void brirevik$detachExtractedFood(int amount, Action action, AutomationType automation,
                                               CallbackInfoReturnable<ItemStack> cir) {
        // This applies to every return, including simulated extractions, because the Action is not
        // checked.
        cir.setReturnValue(StorageSnapshots.detachComponents(cir.getReturnValue(), false));
    }
}
