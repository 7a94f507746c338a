/*
 * Changes how AE2 generic stack inventories in storage mode combine food on insert. The equals
 * wrap lets two food keys count as a match when the stacks built from them have the same item and
 * the same components. The argument rewrite then builds the stored key from the incoming stack,
 * with FoodMerging applied against the key already in that slot. Inventories in any other mode,
 * and keys that are not food, keep AE2's own behaviour.
 */
package brirevik.core.mixin.storage;

import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.helpers.externalstorage.GenericStackInv;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import brirevik.core.food.AeFoodTemplates;
import brirevik.core.food.FoodMerging;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(value = GenericStackInv.class, remap = false)
public abstract class AeGenericSlotFoodMixin
{
    @Shadow
    @Final
    protected GenericStackInv.Mode mode;

    @WrapOperation(method = "insert(ILappeng/api/stacks/AEKey;JLappeng/api/config/Actionable;)J",
                   at = @At(value = "INVOKE", target = "Ljava/lang/Object;equals(Ljava/lang/Object;)Z"))
    private boolean brirevik$matchPhysicalFood(final Object stored, final Object incoming, final Operation<Boolean> original)
    {
        if (this.mode == GenericStackInv.Mode.STORAGE
                && incoming instanceof final AEItemKey added
                && stored instanceof final AEItemKey previous
                && AeFoodTemplates.isFood(previous)
                && AeFoodTemplates.isFood(added))
        {
            // Compares stacks rebuilt from the keys rather than the keys themselves, so the result
            // follows ItemStack component equality instead of AEItemKey.equals.
            return ItemStack.isSameItemSameComponents(previous.toStack(), added.toStack());
        }

        return original.call(stored, incoming);
    }

    @ModifyArg(method = "insert(ILappeng/api/stacks/AEKey;JLappeng/api/config/Actionable;)J",
               at = @At(value = "INVOKE", target = "Lappeng/api/stacks/GenericStack;<init>(Lappeng/api/stacks/AEKey;J)V"),
               index = 0)
    private AEKey brirevik$mergeOlderPhysicalFood(final AEKey incoming, @Local(argsOnly = true) final int slot)
    {
        // This is read before the new GenericStack is constructed, so it is still the slot's
        // previous key.
        final AEKey previous = this.getKey(slot);

        // The casts below assume that both keys are AEItemKey once isFood accepts them.
        if (this.mode == GenericStackInv.Mode.STORAGE && AeFoodTemplates.isFood(incoming) && AeFoodTemplates.isFood(previous))
        {
            final ItemStack merged = ((AEItemKey) incoming).toStack();
            FoodMerging.retainOlderDate(merged, ((AEItemKey) previous).toStack());

            // A fresh key is built from the merged stack, so the slot stores the date chosen by
            // retainOlderDate rather than the incoming key as it was.
            return AEItemKey.of(merged);
        }

        return incoming;
    }

    @Shadow
    public abstract AEKey getKey(int slot);
}
