/*
 * Runs at the head of Aeroweather's static client wind strength method and returns zero when the
 * client's current level fails the dimension policy. Otherwise the original strength is computed
 * as usual.
 */
package brirevik.core.mixin.compat.client;

import brirevik.core.compat.WindDimensionPolicy;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(
        targets = "com.postmalloy.aeroweather.client.ClientWindState",
        remap = false
)
public abstract class AeroweatherClientWindMixin {
    // No wind in dimensions that the wind policy rejects.
    @Inject(method = "strength", at = @At("HEAD"), cancellable = true)
    private static void brirevik$dimensionWind(
            final CallbackInfoReturnable<Float> callback
    ) {
        // The policy is asked on every strength read, so the result follows the client's current
        // level without any cached state.
        if (!WindDimensionPolicy.allows(Minecraft.getInstance().level)) {
            callback.setReturnValue(0.0F);
        }
    }
}
