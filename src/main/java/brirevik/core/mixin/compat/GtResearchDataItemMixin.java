/*
 * Takes over GTCEu's test of whether a stack counts as a data item, so GtResearchDataPolicy
 * decides the answer instead of the original method body.
 */
package brirevik.core.mixin.compat;

import com.gregtechceu.gtceu.common.item.datacomponents.DataItem;
import com.gregtechceu.gtceu.data.item.GTDataComponents;
import com.gregtechceu.gtceu.utils.ResearchManager;

import brirevik.core.compat.GtResearchDataPolicy;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ResearchManager.class, remap = false)
public abstract class GtResearchDataItemMixin {
    @Inject(
            method = "isStackDataItem(Lnet/minecraft/world/item/ItemStack;Z)Z",
            at = @At("HEAD"),
            cancellable = true,
            require = 1, expect = 1, allow = 1)
    private static void brirevik$dataStorageClass(
            ItemStack stack, boolean dataBank, CallbackInfoReturnable<Boolean> result) {
        // A stack without the data-item component passes false for both presence and the data-bank
        // requirement, so the policy sees it as a plain non-data stack.
        DataItem data = stack.get(GTDataComponents.DATA_ITEM);
        // Setting the return value in a cancellable HEAD inject ends the call here, so the
        // original check never runs.
        result.setReturnValue(GtResearchDataPolicy.accepts(
                data != null, data != null && data.requireDataBank(), dataBank));
    }
}
