/*
 * Redirects the canopy-impact check in the fall-physics server's fall handler. A landing counts as
 * under canopy only when the original check passes, the falling entity is a server player, and the
 * aerodynamics policy accepts that player's native pressure against the configured safe minimum.
 */
package brirevik.core.mixin.environment;

import brirevik.core.environment.AtmosphericAerodynamicsPolicy;
import brirevik.core.environment.EnvironmentData;
import brirevik.core.environment.NativeAtmosphere;

import dev.fallphysics.core.FallState;
import dev.fallphysics.server.ServerEvents;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * A canopy cancels landing damage only for a server player whose surrounding
 * atmosphere is dense enough for the aerodynamics policy.
 */
@Mixin(value = ServerEvents.class, remap = false)
public abstract class FallPhysicsLandingMixin {

    @Redirect(
            method = "onFall",
            at = @At(value = "INVOKE",
                    target = "Ldev/fallphysics/core/FallState;impactUnderCanopy()Z"))
    private static boolean brirevik$requireProtectiveAtmosphere(
            FallState state, LivingFallEvent event) {
        // The original canopy check still runs first, so a fall without canopy impact stays false.
        // Any entity that is not a server player also gets false, even when its fall state reports
        // a canopy impact.
        if (!state.impactUnderCanopy()
                || !(event.getEntity() instanceof ServerPlayer player)) {
            return false;
        }

        // The decision rests on the player's current native pressure and the configured safe
        // minimum in atmospheres. Both are read again on every call.
        return AtmosphericAerodynamicsPolicy.canopyCanCancelLandingDamage(
                NativeAtmosphere.pressure(player),
                EnvironmentData.pressureSettings().safeMinimumAtmospheres());
    }
}
