/*
 * Skips AeroWeather's per-tick wind simulation for any level WindDimensionPolicy rejects,
 * cancelling the post-tick handler before it does any work. Accepted levels run unchanged.
 */
package brirevik.core.mixin.compat;

import brirevik.core.compat.WindDimensionPolicy;

import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.postmalloy.aeroweather.wind.WindSimulator", remap = false)
public abstract class AeroweatherWindSimulatorMixin {
    @Inject(method = "onLevelTick", at = @At("HEAD"), cancellable = true)
    private static void brirevik$dimensionWind(final LevelTickEvent.Post event, final CallbackInfo ci) {
        // Cancelling at HEAD means nothing in the handler runs for that level on this tick.
        if (!WindDimensionPolicy.allows(event.getLevel())) ci.cancel();
    }
}
