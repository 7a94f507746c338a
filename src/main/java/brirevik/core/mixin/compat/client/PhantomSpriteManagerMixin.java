package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.railwayteam.railways.content.custom_tracks.phantom.PhantomSpriteManager;
import com.railwayteam.railways.mixin_interfaces.IPotentiallyInvisibleSpriteContents;

import brirevik.core.compat.client.PhantomSpriteUploadState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/// Only uploads phantom sprite frames once the sprite has been placed in its
/// atlas.  A sprite still being prepared is skipped and the next pass is
/// treated as a first run again; closed sprites are skipped.
@Mixin(value = PhantomSpriteManager.class, remap = false)
public abstract class PhantomSpriteManagerMixin {
    @Shadow
    public static boolean firstRun;

    @WrapOperation(method = "renderTick",
            at = @At(value = "INVOKE",
                    target = "Lcom/railwayteam/railways/mixin_interfaces/IPotentiallyInvisibleSpriteContents;railways$uploadFrame(Z)V"))
    private static void brirevik$awaitAtlasPlacement(IPotentiallyInvisibleSpriteContents sprite, boolean visible,
            Operation<Void> original) {
        // The cast relies on PhantomSpriteLifecycleMixin being applied to every sprite passed
        // here.
        int state = ((PhantomSpriteUploadState) sprite).brirevik$phantomUploadState();
        // State 2 (closed) falls through with no upload and no retry.
        if (state == PhantomSpriteUploadState.UPLOADED) {
            original.call(sprite, visible);
        } else if (state == PhantomSpriteUploadState.PREPARING) {
            // Retry on a later pass, once the sprite has been placed.
            firstRun = true;
        }
    }
}
