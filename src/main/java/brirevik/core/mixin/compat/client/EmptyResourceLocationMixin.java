/*
 * Cancels MultiPackResourceManager.getResource and getResourceStack at their head whenever the
 * location's path is empty, returning Optional.empty() or an empty list; all other locations pass
 * through to the packs. A static AtomicBoolean limits the info message to a single log line,
 * shared by every manager instance and thread.
 */
package brirevik.core.mixin.compat.client;

import brirevik.core.Createch2Core;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.Resource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Answers resource lookups for locations with an empty path with no resources
 * instead of passing them on to the packs, logging once when the guard first applies.
 */
@Mixin(MultiPackResourceManager.class)
public abstract class EmptyResourceLocationMixin {
    /**
     * Static, so one flag serves all manager instances. It starts false and turns true at the
     * first guarded lookup.
     */
    @Unique
    private static final AtomicBoolean BRIREVIK$LOGGED = new AtomicBoolean();

    @Inject(method = "getResource",
            at = @At("HEAD"), cancellable = true)
    private void brirevik$rejectEmptyResource(ResourceLocation location,
            CallbackInfoReturnable<Optional<Resource>> callback) {
        // Only the path is checked; the namespace can be anything.
        if (location.getPath().isEmpty()) {
            brirevik$logGuard();
            callback.setReturnValue(Optional.empty());
        }
    }

    @Inject(method = "getResourceStack",
            at = @At("HEAD"), cancellable = true)
    private void brirevik$rejectEmptyResourceStack(ResourceLocation location,
            CallbackInfoReturnable<List<Resource>> callback) {
        if (location.getPath().isEmpty()) {
            brirevik$logGuard();
            // List.of() is immutable, so a caller that tries to add to the returned stack gets an
            // exception.
            callback.setReturnValue(List.of());
        }
    }

    @Unique
    private static void brirevik$logGuard() {
        // compareAndSet turns false into true for exactly one caller, even under concurrent
        // lookups, so only that caller logs.
        if (BRIREVIK$LOGGED.compareAndSet(false, true))
            Createch2Core.LOGGER.info("[Createch 2 Core] Empty client resource-path guard: ACTIVE");
    }
}
