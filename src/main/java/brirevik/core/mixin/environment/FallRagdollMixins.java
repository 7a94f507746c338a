/*
 * Holds four nested mixins, one per target class, with no shared state; they coordinate only
 * through RagdollAPI and FallRagdollCompatibility. The ragdoll check runs on every fall tick, the
 * handoff runs after each launch returns, and the impact and crash filters run before the native
 * reaction logic.
 */
package brirevik.core.mixin.environment;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.environment.FallRagdollCompatibility;

import dev.fallphysics.server.ServerFallStates;
import dev.leo.ragdollreactions.config.ReactionSettings;
import dev.leo.ragdollreactions.physics.CrashReactionHandler;
import dev.leo.ragdollreactions.physics.ImpactReactionHandler;
import dev.leo.sableplayerragdoll.api.RagdollAPI;
import dev.leo.sableplayerragdoll.api.RagdollLimbOptions;
import dev.leo.sableplayerragdoll.api.RagdollPoseSnapshot;
import dev.leo.sableplayerragdoll.physics.RagdollRegistry;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Coordinates Fall Physics with the ragdoll mods: fall tracking pauses while
/// a player is ragdolled, and ragdoll reactions are limited to real impacts
/// and sufficient damage.
public final class FallRagdollMixins {
    /**
     * Private constructor, because the outer class only holds the nested mixins.
     */
    private FallRagdollMixins() {
    }

    @Mixin(value = ServerFallStates.class, remap = false)
    public abstract static class FallStateOwner {
        @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
        private static void brirevik$yieldToRagdoll(ServerPlayer player, CallbackInfo callback) {
            // While the player is ragdolled, the fall history is cleared on every tick and the
            // native tick is cancelled, so nothing gathered before or during the ragdoll carries
            // over once tracking resumes.
            if (RagdollAPI.isRagdolled(player)) {
                FallRagdollCompatibility.clearFallHistory(player);
                callback.cancel();
            }
        }
    }

    @Mixin(value = RagdollRegistry.class, remap = false)
    public abstract static class Launch {
        /**
         * The full descriptor selects the launch overload with two vectors, two flags, limb
         * options and a pose snapshot; at RETURN the resulting sub-level is already known.
         */
        @Inject(method = "launch(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/server/level/ServerPlayer;Lorg/joml/Vector3d;Lorg/joml/Vector3d;ZZLdev/leo/sableplayerragdoll/api/RagdollLimbOptions;Ldev/leo/sableplayerragdoll/api/RagdollPoseSnapshot;)Ldev/ryanhcode/sable/sublevel/ServerSubLevel;",
                at = @At("RETURN"))
        private static void brirevik$handoffSuccessfulRagdoll(
                ServerLevel level,
                ServerPlayer player,
                Vector3d linear,
                Vector3d angular,
                boolean elytraPose,
                boolean autoSeat,
                RagdollLimbOptions limbs,
                RagdollPoseSnapshot pose,
                CallbackInfoReturnable<ServerSubLevel> callback) {
            // A null sub-level means no ragdoll was created, and a launch without autoSeat is left
            // alone; the player is handed over only when both conditions hold.
            if (autoSeat && callback.getReturnValue() != null) {
                FallRagdollCompatibility.handoff(player);
            }
        }
    }

    @Mixin(value = ImpactReactionHandler.class, remap = false)
    public abstract static class Impact {
        /// Only a major horizontal collision can trigger an impact reaction;
        /// the native target checks still apply.
        @WrapOperation(method = "tryTriggerReaction",
                at = @At(value = "INVOKE",
                        target = "Ldev/leo/ragdollreactions/physics/ReactionLauncher;canTarget(Lnet/minecraft/server/level/ServerPlayer;J)Z"))
        private static boolean brirevik$requirePhysicalImpact(
                ServerPlayer player, long gameTime, Operation<Boolean> original) {
            // The collision flags are checked first, so the native canTarget is consulted only for
            // a major horizontal collision; a minor collision returns false without calling it.
            return player.horizontalCollision
                    && !player.minorHorizontalCollision
                    && original.call(player, gameTime);
        }
    }

    @Mixin(value = CrashReactionHandler.class, remap = false)
    public abstract static class Crash {
        /// Skips the crash reaction when no damage remains after reductions or
        /// it is below the configured crash minimum.
        @Inject(method = "onPlayerDamaged", at = @At("HEAD"), cancellable = true)
        private static void brirevik$respectCrashProtection(
                ServerPlayer player,
                DamageSource source,
                float originalDamage,
                float reducedDamage,
                CallbackInfo callback) {
            // Written as !(x > 0) so that NaN damage is also skipped. Example: with a crash
            // minimum of 2.0, damage of 0 or 1.5 cancels, while 3.0 lets the native reaction run.
            // Only reducedDamage is checked.
            if (!(reducedDamage > 0.0F)
                    || reducedDamage < ReactionSettings.triggers().crash().minDamage()) {
                callback.cancel();
            }
        }
    }
}
