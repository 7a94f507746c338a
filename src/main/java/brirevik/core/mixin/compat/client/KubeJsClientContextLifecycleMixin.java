/*
 * Runs KubeJsServerContextLifecycle's client-thread cleanup as a hook on the KubeJS client tick
 * handler, so the cleanup follows that handler's tick timing.
 */
package brirevik.core.mixin.compat.client;

import brirevik.core.compat.KubeJsServerContextLifecycle;

import dev.latvian.mods.kubejs.client.KubeJSClientEventHandler;

import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// Clears retired server contexts on the client thread at the start of each
/// KubeJS client tick.
@Mixin(value = KubeJSClientEventHandler.class, remap = false)
public abstract class KubeJsClientContextLifecycleMixin {
    /**
     * With require = 1, Mixin reports an error when clientTick cannot be found, rather than
     * silently skipping the hook.
     */
    @Inject(method = "clientTick", at = @At("HEAD"), require = 1)
    private static void brirevik$clearRetiredServerContexts(ClientTickEvent.Pre event, CallbackInfo callback) {
        KubeJsServerContextLifecycle.clearRetiredOnClientThread();
    }
}
