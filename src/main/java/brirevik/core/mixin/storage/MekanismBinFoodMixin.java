/*
 * Changes how Mekanism bin slots handle food, in both the block slot and the component-backed item
 * slot. When the lock stack and an inserted stack form a food pair, matching uses FoodTemplates
 * instead of exact component equality. A new lock stack is replaced by FoodTemplates.selection
 * before it is stored, and the stack returned by getBottomStack passes through detachComponents.
 */
package brirevik.core.mixin.storage;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.food.FoodTemplates;
import brirevik.core.storage.StorageSnapshots;

import mekanism.common.attachments.containers.item.ComponentBackedBinInventorySlot;
import mekanism.common.inventory.slot.BinInventorySlot;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = { BinInventorySlot.class, ComponentBackedBinInventorySlot.class }, remap = false)
public abstract class MekanismBinFoodMixin
{
    @WrapOperation(method = "insertItem",
                   at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;isSameItemSameComponents(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)Z"))
    private boolean brirevik$matchFoodLock(final ItemStack lock, final ItemStack incoming, final Operation<Boolean> original)
    {
        // Pairs that are not food fall through to the original exact comparison, so other items
        // still need identical components.
        return FoodTemplates.foodPair(lock, incoming)
                ? FoodTemplates.matches(lock, incoming)
                : original.call(lock, incoming);
    }

    @ModifyVariable(method = "setLockStack", at = @At("HEAD"), argsOnly = true)
    private ItemStack brirevik$detachFoodLock(final ItemStack input)
    {
        // This applies to every lock stack, food or not.
        return FoodTemplates.selection(input);
    }

    @ModifyReturnValue(method = "getBottomStack", at = @At("RETURN"))
    private ItemStack brirevik$detachBinRemoval(final ItemStack output)
    {
        // This is unconditional: whatever getBottomStack returns, including an empty stack, is
        // passed to detachComponents with false.
        return StorageSnapshots.detachComponents(output, false);
    }
}
