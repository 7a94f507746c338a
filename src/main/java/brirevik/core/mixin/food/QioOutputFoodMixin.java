/*
 * Hooks the QIO virtual crafting output slot so that taking items first refreshes the window's
 * food output, and the taken stack passes through StorageSnapshots.forItem.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import brirevik.core.food.LiveFoodCrafting;
import brirevik.core.storage.StorageSnapshots;

import mekanism.common.content.qio.QIOCraftingWindow;
import mekanism.common.inventory.container.slot.VirtualCraftingOutputSlot;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = VirtualCraftingOutputSlot.class, remap = false)
public abstract class QioOutputFoodMixin {
    @Shadow
    @Final
    private QIOCraftingWindow craftingWindow;

    @Inject(method = "remove", at = @At("HEAD"))
    private void brirevik$prepareFoodPickup(int amount, CallbackInfoReturnable<ItemStack> cir) {
        // Removes of zero or fewer items skip the refresh. The cast relies on QIOCraftingWindow
        // implementing LiveFoodCrafting, as QioCraftingFoodMixin provides.
        if (amount > 0) {
            ((LiveFoodCrafting) craftingWindow).brirevik$refreshFoodOutput();
        }
    }

    /**
     * Applied to every return of remove, including empty results.
     */
    @ModifyReturnValue(method = "remove", at = @At("RETURN"))
    private ItemStack brirevik$detachFoodPickup(ItemStack result) {
        return StorageSnapshots.forItem(result);
    }
}
