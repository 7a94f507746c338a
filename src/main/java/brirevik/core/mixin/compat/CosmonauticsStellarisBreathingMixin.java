/*
 * Wraps the setCanBreathe call in the rocketnautics space-physics breathing handler so it cannot
 * take breathing away from a server player that StellarisBreathingProtection reports as natively
 * protected. Every other call reaches the original method unchanged.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.compat.StellarisBreathingProtection;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(
    targets = "dev.devce.rocketnautics.content.physics.GlobalSpacePhysicsHandler",
    remap = false
)
public abstract class CosmonauticsStellarisBreathingMixin {
    @WrapOperation(
        method = "onLivingBreathe(Lnet/neoforged/neoforge/event/entity/living/LivingBreatheEvent;)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/neoforged/neoforge/event/entity/living/LivingBreatheEvent;"
                + "setCanBreathe(Z)V",
            remap = false
        ),
        require = 1,
        allow = 1,
        remap = false
    )
    private static void brirevik$preserveNativeStellarisProtection(
        final LivingBreatheEvent event,
        final boolean canBreathe,
        final Operation<Void> original
    ) {
        // The call is dropped only when it would switch breathing from true to false for a
        // protected server player. A call setting true, or one made while breathing is already
        // false, passes through.
        if (!canBreathe
            && event.canBreathe()
            && event.getEntity() instanceof ServerPlayer player
            && StellarisBreathingProtection.hasNativeProtection(player)) {
            return;
        }
        original.call(event, canBreathe);
    }
}
