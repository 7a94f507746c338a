/*
 * Wraps AE2's InternalInventory methods so that stacks with time-dependent components go through
 * StorageSnapshots wherever stacks are written, copied, returned, extracted or compared. On
 * insert, the merged stack is snapshotted and FoodMerging is applied against the incoming stack.
 * In removeItems and simulateRemove, the latest extracted stack is shared through a per-invocation
 * @Share slot, so each grow call can merge dates with it. Stacks without temporal components pass
 * through the comparisons unchanged.
 */
package brirevik.core.mixin.storage;

import appeng.api.inventories.InternalInventory;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import brirevik.core.food.FoodMerging;
import brirevik.core.storage.StorageSnapshots;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = InternalInventory.class, remap = false)
public interface AeInternalInventoryFoodMixin
{
    @WrapOperation(method = "insertItem",
                   at = @At(value = "INVOKE", target = "Lappeng/api/inventories/InternalInventory;setItemDirect(ILnet/minecraft/world/item/ItemStack;)V"))
    private void brirevik$mergeInternalFood(final InternalInventory inventory, final int slot, final ItemStack merged,
                                           final Operation<Void> original, final int target, final ItemStack incoming, final boolean simulate)
    {
        // target, incoming and simulate are insertItem's own parameters, appended after the
        // wrapped call's arguments. Only incoming is used here, as the source of the date merged
        // into the stored snapshot.
        final ItemStack result = StorageSnapshots.forItem(merged);
        FoodMerging.retainOlderDate(result, incoming);
        original.call(inventory, slot, result);
    }

    /**
     * Every ItemStack.copy inside these five methods passes through detachComponents with false.
     * That is the flag these mixins use for item stacks, while copyForStorage marks a component as
     * a key snapshot only when given true.
     */
    @WrapOperation(method = { "insertItem", "extractItem", "simulateRemove", "addItemSlow", "addItemFast" },
                   at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;copy()Lnet/minecraft/world/item/ItemStack;"))
    private ItemStack brirevik$copyInternalFood(final ItemStack stack, final Operation<ItemStack> original)
    {
        return StorageSnapshots.detachComponents(original.call(stack), false);
    }

    @ModifyReturnValue(method = { "insertItem", "extractItem", "removeSimilarItems", "simulateSimilarRemove" },
                       at = @At("RETURN"))
    private ItemStack brirevik$detachInternalReturn(final ItemStack result)
    {
        // Only results that report temporal components are replaced; all other results are
        // returned as the same object.
        return StorageSnapshots.hasTemporalComponents(result) ? StorageSnapshots.forItem(result) : result;
    }

    @WrapOperation(method = { "removeItems", "simulateRemove" },
                   at = @At(value = "INVOKE", target = "Lappeng/api/inventories/InternalInventory;extractItem(IIZ)Lnet/minecraft/world/item/ItemStack;"))
    private ItemStack brirevik$captureRemovedFood(final InternalInventory inventory, final int slot, final int amount, final boolean simulate,
                                                  final Operation<ItemStack> original,
                                                  @Share("removedFood") final LocalRef<ItemStack> removed)
    {
        // Both the caller and the shared slot receive this snapshot, so the later grow merge works
        // against exactly the stack that was returned.
        final ItemStack result = StorageSnapshots.forItem(original.call(inventory, slot, amount, simulate));
        // The @Share name links this slot to the grow wrap below. It is scoped to one call of the
        // enclosing method and holds only the most recent extraction.
        removed.set(result);
        return result;
    }

    @WrapOperation(method = { "removeItems", "simulateRemove" },
                   at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;grow(I)V"))
    private void brirevik$combineRemovedFood(final ItemStack result, final int amount, final Operation<Void> original,
                                              @Share("removedFood") final LocalRef<ItemStack> removed)
    {
        // Merges only when the growth is positive and a stack has been captured. A zero amount, or
        // no extraction yet, leaves the result's date as it is.
        if (amount > 0 && removed.get() != null)
        {
            FoodMerging.retainOlderDate(result, removed.get());
        }

        original.call(result, amount);
    }

    @WrapOperation(method = { "insertItem", "removeItems", "simulateRemove" },
                   at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;isSameItemSameComponents(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)Z"))
    private boolean brirevik$compareDetachedFood(final ItemStack left, final ItemStack right, final Operation<Boolean> original)
    {
        // Fast path: when neither side has temporal components, the original comparison runs on
        // the original stacks.
        if (!StorageSnapshots.hasTemporalComponents(left) && !StorageSnapshots.hasTemporalComponents(right))
        {
            return original.call(left, right);
        }

        // Otherwise both sides are replaced by forItem snapshots before the original comparison
        // runs.
        return original.call(StorageSnapshots.forItem(left), StorageSnapshots.forItem(right));
    }
}
