// Stand-in for TFC's ItemStack mixin: food stacks that differ only in their creation date count as the same.
package net.dries007.tfc.mixin;

import net.dries007.tfc.common.component.ItemStackHooks;
import net.dries007.tfc.common.component.TFCComponents;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {
    @Inject(method = "isSameItemSameComponents", at = @At("RETURN"), cancellable = true)
    private static void stackFoodOfAnyDate(final ItemStack first, final ItemStack second,
            final CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ() && TFCComponents.FOOD.holder().isBound()
                && ItemStackHooks.shouldFoodStacksStack(first, second)) {
            cir.setReturnValue(true);
        }
    }
}
