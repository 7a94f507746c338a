/*
 * Gates the fall-physics client visuals on FallPresentation.isActive. The camera bank and FOV
 * handlers are skipped outright when presentation is inactive. Body and limb posing keep running
 * but see a pose authority of zero. The local player is checked for camera effects, the rendered
 * player for the body, and the animated entity for limbs, so each pose follows that entity's own
 * presentation state.
 */
package brirevik.core.mixin.environment.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.environment.client.FallPresentation;

import dev.fallphysics.client.render.CameraEffects;
import dev.fallphysics.client.render.FallPlayerModel;
import dev.fallphysics.client.render.PlayerPoseRenderer;
import dev.fallphysics.core.anim.PoseAnimator;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Client-side mixins that suppress fall presentation while it is inactive. */
public final class FallPresentationMixins {
    /**
     * The private constructor leaves the class as a holder for the nested mixins only.
     */
    private FallPresentationMixins() {}

    @Mixin(value = CameraEffects.class, remap = false)
    public abstract static class Camera {
        /**
         * Shadows the camera effect's bank smoothing value so that the inactive branch can clear
         * it.
         */
        @Shadow
        private static float smoothedBank;

        /**
         * Cancelling at HEAD skips the whole camera-angle handler, so no bank is applied while
         * presentation is inactive.
         */
        @Inject(method = "onComputeCameraAngles", at = @At("HEAD"), cancellable = true)
        private static void brirevik$groundedCamera(
                ViewportEvent.ComputeCameraAngles event, CallbackInfo callback) {
            Player player = Minecraft.getInstance().player;
            // Because the smoothed bank is cleared while inactive, smoothing restarts from a level
            // camera when presentation becomes active again, rather than from a stale bank angle.
            if (!FallPresentation.isActive(player)) {
                // Reset the bank smoothing state before skipping the camera effect.
                smoothedBank = 0.0F;
                callback.cancel();
            }
        }

        /**
         * This is the same gate for the FOV handler. It has no smoothing state to reset, so it
         * only cancels.
         */
        @Inject(method = "onComputeFov", at = @At("HEAD"), cancellable = true)
        private static void brirevik$groundedFov(ViewportEvent.ComputeFov event, CallbackInfo callback) {
            Player player = Minecraft.getInstance().player;
            if (!FallPresentation.isActive(player)) {
                callback.cancel();
            }
        }
    }

    @Mixin(value = PlayerPoseRenderer.class, remap = false)
    public abstract static class Body {
        /**
         * Wraps the authority lookup instead of cancelling onRenderPre, so the renderer's own flow
         * still runs. The extra event parameter is the handler's argument, captured so the
         * rendered player can be checked.
         */
        @WrapOperation(
                method = "onRenderPre",
                at = @At(value = "INVOKE",
                        target = "Ldev/fallphysics/core/anim/PoseAnimator;authority(F)F"))
        private static float brirevik$groundedBodyPose(
                PoseAnimator animator, float partialTick,
                Operation<Float> original, RenderPlayerEvent.Pre event) {
            // When the rendered player's presentation is inactive, zero replaces the animator's
            // authority. Otherwise the original authority for this partial tick is returned.
            return FallPresentation.isActive(event.getEntity())
                    ? original.call(animator, partialTick)
                    : 0f;
        }
    }

    @Mixin(value = FallPlayerModel.class, remap = false)
    public abstract static class Limbs {
        /**
         * Captures setupAnim's arguments so the entity being posed is available. Only the entity
         * is used.
         */
        @WrapOperation(
                method = "setupAnim",
                at = @At(value = "INVOKE",
                        target = "Ldev/fallphysics/core/anim/PoseAnimator;authority(F)F"))
        private float brirevik$groundedLimbPose(
                PoseAnimator animator, float partialTick,
                Operation<Float> original, LivingEntity entity,
                float limbSwing, float limbSwingAmount, float ageInTicks,
                float netHeadYaw, float headPitch) {
            // Entities that are not players always get zero authority, as do players whose
            // presentation is inactive.
            return entity instanceof Player player && FallPresentation.isActive(player)
                    ? original.call(animator, partialTick)
                    : 0f;
        }
    }
}
