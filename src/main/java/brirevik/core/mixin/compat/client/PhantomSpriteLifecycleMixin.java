/*
 * Adds a state field to every SpriteContents, exposes it through PhantomSpriteUploadState, and
 * updates it from three lifecycle hooks so other code can check a sprite's atlas stage before
 * uploading frames.
 */
package brirevik.core.mixin.compat.client;

import brirevik.core.compat.client.PhantomSpriteUploadState;

import net.minecraft.client.renderer.texture.SpriteContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// Tracks a sprite's atlas state: 0 while it is being prepared, 1 once its
/// first frame has been uploaded, 2 after it was closed.
@Mixin(SpriteContents.class)
public abstract class PhantomSpriteLifecycleMixin implements PhantomSpriteUploadState {
    /**
     * Volatile so that a write from one thread is seen by a reader on another without further
     * locking.
     */
    @Unique
    private volatile int brirevik$phantomUploadState;

    @Override
    public int brirevik$phantomUploadState() {
        return brirevik$phantomUploadState;
    }

    /**
     * Runs again whenever mip levels are raised, so a sprite that was already uploaded goes back
     * to preparing until its next first-frame upload.
     */
    @Inject(method = "increaseMipLevel", at = @At("HEAD"))
    private void brirevik$beginAtlasPreparation(int level, CallbackInfo ci) {
        brirevik$phantomUploadState = PREPARING;
    }

    /**
     * Set at RETURN, so the sprite counts as uploaded only after uploadFirstFrame finishes; if
     * that call throws, the state is unchanged.
     */
    @Inject(method = "uploadFirstFrame", at = @At("RETURN"))
    private void brirevik$completeAtlasPlacement(int x, int y, CallbackInfo ci) {
        brirevik$phantomUploadState = UPLOADED;
    }

    @Inject(method = "close", at = @At("HEAD"))
    private void brirevik$closeAtlasSprite(CallbackInfo ci) {
        brirevik$phantomUploadState = CLOSED;
    }
}
