/*
 * Runs the body of EMI's reload worker through EmiReloadLifecycle.runWorker. It reports beginPass
 * just before EmiRecipes.clear and beginIndex just before the plugin list is fetched. Warnings
 * whose cause is EmiReloadLifecycle.Cancelled are rethrown instead of logged, and the worker's own
 * store to EmiReloadManager.thread is dropped, so run no longer changes that field itself.
 */
package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.compat.client.EmiReloadLifecycle;

import dev.emi.emi.registry.EmiPluginContainer;

import java.util.List;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Runs EMI's reload worker inside {@link EmiReloadLifecycle}, marking the start
 * of each reload pass and of the plugin index.
 */
@Mixin(targets = "dev.emi.emi.runtime.EmiReloadManager$ReloadWorker", remap = false)
public abstract class EmiReloadWorkerMixin {

    /**
     * runWorker receives original::call as the work, so whether and how the original body runs is
     * decided by EmiReloadLifecycle.
     */
    @WrapMethod(method = "run")
    private void brirevik$scopeNativeReloadWorker(Operation<Void> original) {
        EmiReloadLifecycle.runWorker(original::call);
    }

    @WrapOperation(method = "run", at = @At(value = "INVOKE",
            target = "Ldev/emi/emi/registry/EmiRecipes;clear()V"))
    private void brirevik$beginNativeReloadPass(Operation<Void> original) {
        EmiReloadLifecycle.beginPass();
        original.call();
    }

    /**
     * The plugin list is returned unchanged; the only added effect is calling beginIndex first.
     */
    @WrapOperation(method = "run", at = @At(value = "INVOKE",
            target = "Ldev/emi/emi/platform/EmiAgnos;getPlugins()Ljava/util/List;"))
    private List<EmiPluginContainer> brirevik$captureIndexWorld(
            Operation<List<EmiPluginContainer>> original) {
        EmiReloadLifecycle.beginIndex();
        return original.call();
    }

    /**
     * Rethrows lifecycle cancellations instead of logging them as warnings;
     * any other error is logged as before.
     */
    @WrapOperation(method = "run", require = 4, at = @At(value = "INVOKE",
            target = "Ldev/emi/emi/runtime/EmiReloadLog;warn(Ljava/lang/String;Ljava/lang/Throwable;)V"))
    private void brirevik$propagateOnlyIndexCancellation(String message, Throwable cause,
            Operation<Void> original) {
        // The rethrow lets a cancellation leave run instead of being absorbed as a warning.
        // require = 4 makes the mixin fail unless at least four warn calls in run are wrapped.
        if (cause instanceof EmiReloadLifecycle.Cancelled cancelled) throw cancelled;
        original.call(message, cause);
    }

    // Suppresses the worker's own write to the manager's thread field.
    @Redirect(method = "run", at = @At(value = "FIELD",
            target = "Ldev/emi/emi/runtime/EmiReloadManager;thread:Ljava/lang/Thread;",
            opcode = Opcodes.PUTSTATIC))
    private void brirevik$deferWorkerRelease(Thread discarded) {}
}
