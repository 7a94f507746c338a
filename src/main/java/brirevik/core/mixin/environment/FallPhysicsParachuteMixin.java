/*
 * Checks the player's ambient pressure at the head of Fall Physics' tryDeploy and cancels the call
 * when AtmosphericAerodynamicsPolicy rejects it against the configured vacuum threshold.
 */
package brirevik.core.mixin.environment;

import brirevik.core.environment.AtmosphericAerodynamicsPolicy;
import brirevik.core.environment.EnvironmentData;
import brirevik.core.environment.NativeAtmosphere;

import dev.fallphysics.parachute.ParachuteLogic;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// A parachute cannot be deployed where the atmosphere is too thin; the
/// player is told why instead.
@Mixin(value = ParachuteLogic.class, remap = false)
public abstract class FallPhysicsParachuteMixin {
    @Inject(method = "tryDeploy", at = @At("HEAD"), cancellable = true)
    private static void brirevik$requireNativeAtmosphere(ServerPlayer player, CallbackInfo callback) {
        double pressure = NativeAtmosphere.pressure(player);
        // The threshold is the vacuumMaximumAtmospheres pressure setting; canDeployParachute
        // performs the comparison itself.
        if (!AtmosphericAerodynamicsPolicy.canDeployParachute(
                pressure,
                EnvironmentData.pressureSettings().vacuumMaximumAtmospheres())) {
            // The true flag shows the message on the action bar rather than in chat.
            player.displayClientMessage(
                    Component.translatable("message.createch2core.parachute.no_atmosphere"),
                    true);
            // Cancelling at HEAD means none of tryDeploy's own body runs for this attempt.
            callback.cancel();
        }
    }
}
