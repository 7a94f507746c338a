/*
 * Sends food candidates for a stonecutting-pattern input to the owning pattern's isItemValid, so
 * the food check in that pattern decides them.
 */
package brirevik.core.mixin.food;

import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.crafting.pattern.AEStonecuttingPattern;

import brirevik.core.food.AeFoodTemplates;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "appeng.crafting.pattern.AEStonecuttingPattern$Input", remap = false)
public abstract class AeStonecuttingInputFoodMixin {
    @Shadow
    @Final
    private AEStonecuttingPattern this$0;

    @Inject(method = "isValid", at = @At("HEAD"), cancellable = true)
    private void brirevik$checkActualStonecutIngredient(AEKey key, Level level, CallbackInfoReturnable<Boolean> cir) {
        // Non-food keys keep the original input check; food keys take the pattern's answer.
        if (AeFoodTemplates.isFood(key)) cir.setReturnValue(this$0.isItemValid((AEItemKey) key, level));
    }
}
