/*
 * Sends food candidates for a smithing-pattern input to the owning pattern's isItemValid, with the
 * input's own grid slot, so the slot-based food check applies there.
 */
package brirevik.core.mixin.food;

import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.crafting.pattern.AESmithingTablePattern;

import brirevik.core.food.AeFoodTemplates;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "appeng.crafting.pattern.AESmithingTablePattern$Input", remap = false)
public abstract class AeSmithingInputFoodMixin {
    @Shadow
    @Final
    private int gridSlot;
    @Shadow
    @Final
    private AESmithingTablePattern this$0;

    @Inject(method = "isValid", at = @At("HEAD"), cancellable = true)
    private void brirevik$checkActualSmithingIngredient(AEKey key, Level level, CallbackInfoReturnable<Boolean> cir) {
        // Non-food keys keep the original input check; food keys return whatever the pattern check
        // returns.
        if (AeFoodTemplates.isFood(key)) cir.setReturnValue(this$0.isItemValid(gridSlot, (AEItemKey) key, level));
    }
}
