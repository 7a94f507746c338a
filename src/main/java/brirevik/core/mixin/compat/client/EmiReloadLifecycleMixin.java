/*
 * Wraps EmiReloadManager.clear and reload so each one holds the EmiReloadManager class monitor
 * while it reports its request to EmiReloadLifecycle, true for clear and false for reload, and
 * then runs the original. It also calls EmiReloadLifecycle.checkpoint before the body of every
 * step.
 */
package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import brirevik.core.compat.client.EmiReloadLifecycle;

import dev.emi.emi.runtime.EmiReloadManager;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Serializes EMI's clear and reload requests through {@link EmiReloadLifecycle}
 * and checkpoints at the start of each reload step.
 */
@Mixin(value = EmiReloadManager.class, remap = false)
public abstract class EmiReloadLifecycleMixin {

    @WrapMethod(method = "clear")
    private static void brirevik$serializeClearRequest(Operation<Void> original) {
        // Locking on the class object stops a clear and a reload on different threads from
        // interleaving their request and original call. It is the same monitor that any static
        // synchronized method of that class would hold.
        synchronized (EmiReloadManager.class) {
            EmiReloadLifecycle.request(true);
            original.call();
        }
    }

    @WrapMethod(method = "reload")
    private static void brirevik$serializeReloadRequest(Operation<Void> original) {
        synchronized (EmiReloadManager.class) {
            EmiReloadLifecycle.request(false);
            original.call();
        }
    }

    /**
     * The step's arguments are unused; only the checkpoint before the original body matters.
     */
    @Inject(method = "step(Lnet/minecraft/network/chat/Component;J)V", at = @At("HEAD"))
    private static void brirevik$checkpointReloadStage(Component ignored, long worry,
            CallbackInfo callback) {
        EmiReloadLifecycle.checkpoint();
    }
}
