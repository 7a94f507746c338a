/*
 * Makes AE2 item keys hold a key snapshot of their stack and controls how temporal components
 * leave a key. The constructor swaps the stack for StorageSnapshots.forKey. equals compares the
 * item and the full component maps when either side is temporal, and matches compares forItem
 * snapshots of both stacks. Stacks and component values handed out by getReadOnlyStack, toStack
 * and get go through StorageSnapshots before they leave the key.
 */
package brirevik.core.mixin.storage;

import appeng.api.stacks.AEItemKey;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.storage.StorageSnapshots;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AEItemKey.class, remap = false)
public abstract class AeItemKeySnapshotMixin
{
    /**
     * ordinal 0 selects the constructor's first ItemStack parameter, and HEAD means it is replaced
     * before the constructor body uses it.
     */
    @ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private static ItemStack brirevik$snapshotTemporalKey(final ItemStack stack)
    {
        return StorageSnapshots.forKey(stack);
    }

    @WrapOperation(method = "equals", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;isSameItemSameComponents(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)Z"))
    private boolean brirevik$compareStableKeyIdentity(final ItemStack left, final ItemStack right, final Operation<Boolean> original)
    {
        if (!StorageSnapshots.hasTemporalComponents(left) && !StorageSnapshots.hasTemporalComponents(right))
        {
            return original.call(left, right);
        }

        // When either side is temporal, the stacks are not converted; the item and the two
        // DataComponentMaps are compared with equals, so every component, temporal ones included,
        // must be equal.
        return left.getItem() == right.getItem() && left.getComponents().equals(right.getComponents());
    }

    @WrapOperation(method = "matches(Lnet/minecraft/world/item/ItemStack;)Z",
                   at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;isSameItemSameComponents(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)Z"))
    private boolean brirevik$matchLiveItems(final ItemStack left, final ItemStack right, final Operation<Boolean> original)
    {
        if (!StorageSnapshots.hasTemporalComponents(left) && !StorageSnapshots.hasTemporalComponents(right))
        {
            return original.call(left, right);
        }

        // Both sides are converted with forItem, not forKey, before the original comparison runs.
        return original.call(StorageSnapshots.forItem(left), StorageSnapshots.forItem(right));
    }

    @Inject(method = "getReadOnlyStack", at = @At("RETURN"), cancellable = true)
    private void brirevik$detachReadOnlyView(final CallbackInfoReturnable<ItemStack> cir)
    {
        // Only a temporal result is replaced; any other read-only stack is returned exactly as the
        // key produced it.
        if (StorageSnapshots.hasTemporalComponents(cir.getReturnValue()))
        {
            cir.setReturnValue(StorageSnapshots.forItem(cir.getReturnValue()));
        }
    }

    @Inject(method = "toStack(I)Lnet/minecraft/world/item/ItemStack;", at = @At("RETURN"), cancellable = true)
    private void brirevik$restoreLiveComponents(final int count, final CallbackInfoReturnable<ItemStack> cir)
    {
        // Unlike the read-only view, this is unconditional: every toStack result passes through
        // detachComponents with false.
        cir.setReturnValue(StorageSnapshots.detachComponents(cir.getReturnValue(), false));
    }

    @Inject(method = "get", at = @At("RETURN"), cancellable = true)
    private void brirevik$detachComponentView(final DataComponentType<?> type, final CallbackInfoReturnable<Object> cir)
    {
        final Object value = cir.getReturnValue();
        // This is an identity check: if copyComponent returns the same object, no copy was made,
        // so the original return value is left in place.
        final Object copy = StorageSnapshots.copyComponent(value, false);

        if (copy != value)
        {
            cir.setReturnValue(copy);
        }
    }
}
