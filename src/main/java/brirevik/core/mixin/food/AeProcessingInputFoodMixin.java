/*
 * Replaces the validity check of a processing-pattern input whenever the template or the candidate
 * is food.
 */
package brirevik.core.mixin.food;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

import brirevik.core.food.AeFoodTemplates;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "appeng.crafting.pattern.AEProcessingPattern$Input", remap = false)
public abstract class AeProcessingInputFoodMixin {
    @Shadow
    @Final
    private GenericStack[] template;

    @Inject(method = "isValid", at = @At("HEAD"), cancellable = true)
    private void brirevik$selectProcessingFood(AEKey key, Level level, CallbackInfoReturnable<Boolean> cir) {
        // Only template[0] is compared. When either side is food, AeFoodTemplates.processingInput
        // alone decides the result; two non-food keys keep the original check.
        if (AeFoodTemplates.isFood(template[0].what()) || AeFoodTemplates.isFood(key)) {
            cir.setReturnValue(AeFoodTemplates.processingInput(template[0].what(), key));
        }
    }
}
