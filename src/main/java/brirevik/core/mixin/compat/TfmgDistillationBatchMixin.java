/*
 * Mixin into the TFMG distillation controller that holds a finished cycle back until a batch check
 * passes, and that keeps the recipe's own result stack when output is made. At the head of
 * manageRecipe, TfmgDistillationBatch.ready decides whether the call goes ahead or is cancelled.
 * It only does so on the server, with a recipe set, heat on the tower, and the timer at or past
 * the recipe duration. Within the same method, the FluidStack built from a holder and an amount is
 * replaced by a copy of the recipe's result stack.
 */
package brirevik.core.mixin.compat;

import com.drmangotea.tfmg.content.decoration.tanks.steel.SteelTankBlockEntity;
import com.drmangotea.tfmg.content.machinery.oil_processing.distillation_tower.controller.DistillationControllerBlockEntity;
import com.drmangotea.tfmg.recipes.DistillationRecipe;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import brirevik.core.compat.TfmgDistillationBatch;

import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DistillationControllerBlockEntity.class, remap = false)
public abstract class TfmgDistillationBatchMixin {
    @Shadow int timer;
    @Shadow public DistillationRecipe currentRecipe;

    @Inject(
            method = "manageRecipe(Lcom/drmangotea/tfmg/content/decoration/tanks/steel/SteelTankBlockEntity;)V",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            expect = 1,
            allow = 1)
    private void brirevik$checkCompleteBatch(SteelTankBlockEntity tower, CallbackInfo callback) {
        DistillationControllerBlockEntity self = (DistillationControllerBlockEntity) (Object) this;
        Level level = self.getLevel();
        // In any of these cases manageRecipe runs unchanged: client side, no recipe, zero tower
        // heat, or a timer still short of the duration, e.g. timer 39 against a duration of 40.
        if (level == null || level.isClientSide || currentRecipe == null || tower.activeHeat == 0
            || timer < currentRecipe.getProcessingDuration())
            return;
        // Cancelling at HEAD skips the whole manageRecipe call for this tick. The timer is left as
        // it is, so the check repeats every tick until ready returns true.
        if (!TfmgDistillationBatch.ready(self, currentRecipe))
            callback.cancel();
    }

    @ModifyExpressionValue(
            method = "manageRecipe(Lcom/drmangotea/tfmg/content/decoration/tanks/steel/SteelTankBlockEntity;)V",
            at = @At(
                    value = "NEW",
                    target = "(Lnet/minecraft/core/Holder;I)Lnet/neoforged/neoforge/fluids/FluidStack;"),
            require = 1,
            expect = 1,
            allow = 1)
    private FluidStack brirevik$preserveBatchComponents(FluidStack ordinary,
        @Local(ordinal = 0) FluidStack recipeResult) {
        // The first FluidStack local replaces the newly built stack. Its components and amount
        // carry into the output, and the copy keeps later changes away from the recipe's stack.
        return recipeResult.copy();
    }
}
