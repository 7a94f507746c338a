/*
 * Brackets each ScriptManager.load(long) call. At its start the manager goes to
 * KubeJsServerContextLifecycle.beforeReplacement, and when load returns normally it goes to
 * trackLoaded. If load throws, the RETURN injection is not reached, so trackLoaded is not called
 * for that load.
 */
package brirevik.core.mixin.compat;

import brirevik.core.compat.KubeJsServerContextLifecycle;

import dev.latvian.mods.kubejs.script.ScriptManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ScriptManager.class, remap = false)
public abstract class KubeJsServerContextLifecycleMixin {
    @Inject(
            method = "load(J)V",
            at = @At("HEAD"),
            require = 1
    )
    private void brirevik$forgetReplacedServerContext(long started, CallbackInfo callback) {
        // The cast through Object is needed because the mixin class is not a ScriptManager at
        // compile time; at runtime this is the manager being loaded.
        KubeJsServerContextLifecycle.beforeReplacement((ScriptManager) (Object) this);
    }

    @Inject(
            method = "load(J)V",
            at = @At("RETURN"),
            require = 1
    )
    private void brirevik$trackLoadedServerContext(long started, CallbackInfo callback) {
        KubeJsServerContextLifecycle.trackLoaded((ScriptManager) (Object) this);
    }
}
