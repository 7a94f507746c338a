package brirevik.core.mixin.compat.client;

import brirevik.core.compat.client.CopycatsEmiLifecycle;

import dev.emi.emi.api.EmiRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.copycatsplus.copycats.compat.recipe_viewers.CopycatsEMI", remap = false)
public abstract class CopycatsEmiLifecycleMixin {
    /**
     * After Copycats has registered with EMI, register CH2's visibility handling as well.
     */
    @Inject(
        method = "register",
        at = @At("TAIL")
    )
    private void brirevik$registerVisibility(
        final EmiRegistry registry,
        final CallbackInfo ci
    ) {
        // Because this runs at TAIL, Copycats's own registration has already finished when CH2's
        // handling is added.
        CopycatsEmiLifecycle.register(registry);
    }

    /**
     * Replace Copycats's own rebuild, rather than layering another refresh around it.
     */
    @Inject(method = "refreshItemList", at = @At("HEAD"), cancellable = true)
    private static void brirevik$rebuildChangedVisibility(final CallbackInfo ci) {
        // CH2's refresh is the only rebuild; the cancel below keeps Copycats's own body from
        // running.
        CopycatsEmiLifecycle.refresh();
        ci.cancel();
    }
}
