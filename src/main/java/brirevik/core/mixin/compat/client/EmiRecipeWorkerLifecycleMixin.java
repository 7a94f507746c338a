package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import brirevik.core.compat.client.EmiRecipeWorkerGate;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "dev.emi.emi.registry.EmiRecipes$Worker", remap = false)
public abstract class EmiRecipeWorkerLifecycleMixin {
    /**
     * Runs the worker's bake through the gate, which only lets the current worker proceed.
     */
    @WrapMethod(method = "run")
    private void brirevik$serializeRecipeBake(final Operation<Void> original) {
        // A worker that is no longer current skips its whole bake; the gate decides from this
        // worker instance.
        EmiRecipeWorkerGate.runIfCurrent(this, () -> original.call());
    }
}
