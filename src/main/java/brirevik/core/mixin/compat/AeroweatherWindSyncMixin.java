/*
 * Rewrites each wind sync payload after AeroWeather builds it, so levels rejected by
 * WindDimensionPolicy are synced with zero wind.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.postmalloy.aeroweather.network.payload.ClientboundWindSyncPayload;

import brirevik.core.compat.WindDimensionPolicy;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "com.postmalloy.aeroweather.network.WindSync", remap = false)
public abstract class AeroweatherWindSyncMixin {
    @ModifyReturnValue(method = "payloadFor", at = @At("RETURN"))
    private static ClientboundWindSyncPayload brirevik$syncAtmosphere(final ClientboundWindSyncPayload payload) {
        // The payload is rebuilt rather than edited, keeping dimension and direction and passing
        // zero as the remaining value. Allowed dimensions get the original object back.
        return WindDimensionPolicy.allows(payload.dimension())
            ? payload
            : new ClientboundWindSyncPayload(payload.dimension(), payload.directionDeg(), 0.0F);
    }
}
