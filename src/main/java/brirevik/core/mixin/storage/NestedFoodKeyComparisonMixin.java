/*
 * Short-circuits TerraFirmaCraft's food stacking check. If the food component on either stack is
 * marked as a storage snapshot, the stacks are refused. In every other case the original check
 * runs.
 */
package brirevik.core.mixin.storage;

import brirevik.core.storage.TemporalComponentSnapshot;

import net.dries007.tfc.common.component.ItemStackHooks;
import net.dries007.tfc.common.component.TFCComponents;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ItemStackHooks.class, remap = false)
public abstract class NestedFoodKeyComparisonMixin {

    @Inject(method = "shouldFoodStacksStack", at = @At("HEAD"), cancellable = true)
    private static void brirevik$keepNestedKeyIdentity(ItemStack left, ItemStack right,
                                                        CallbackInfoReturnable<Boolean> cir) {
        // While the FOOD component type is unbound, the hook does nothing and the original method
        // proceeds.
        if (!TFCComponents.FOOD.holder().isBound()) {
            return;
        }

        // Storage snapshots never stack with other food stacks
        Object leftFood = left.get(TFCComponents.FOOD);
        Object rightFood = right.get(TFCComponents.FOOD);
        // && binds tighter than ||, so each side needs both the snapshot type and the
        // storage-snapshot flag. A single matching side is enough to force false.
        if (leftFood instanceof TemporalComponentSnapshot leftSnapshot && leftSnapshot.brirevik$isStorageSnapshot()
                || rightFood instanceof TemporalComponentSnapshot rightSnapshot
                && rightSnapshot.brirevik$isStorageSnapshot()) {
            cir.setReturnValue(false);
        }
    }
}
