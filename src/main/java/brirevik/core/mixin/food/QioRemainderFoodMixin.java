/*
 * Within the QIO crafting window's remainder helper, each copyWithCount made in the three
 * input-checking methods is passed through StorageSnapshots.detachComponents. Copies used to
 * update inputs or to test validity are therefore handled the same way.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.storage.StorageSnapshots;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(
        targets = "mekanism.common.content.qio.QIOCraftingWindow$RemainderHelper",
        remap = false
)
public abstract class QioRemainderFoodMixin {
    @WrapOperation(
            method = {"updateInputs", "updateInputsWithReplacement", "isStackStillValid"},
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;copyWithCount(I)Lnet/minecraft/world/item/ItemStack;"

            )
    )
    private ItemStack brirevik$detachQioPredicateFood(
            ItemStack stack, int count, Operation<ItemStack> original
    ) {
        // The original copy keeps the requested count; the false flag matches the one used for the
        // performCraft copy hook.
        return StorageSnapshots.detachComponents(original.call(stack, count), false);
    }
}
