/*
 * Forces calm wind in levels that WindDimensionPolicy rejects by short-circuiting two AeroWeather
 * sampling functions at their start. Allowed levels fall through to the original code.
 */
package brirevik.core.mixin.compat;

import com.postmalloy.aeroweather.wind.WorldWind;

import brirevik.core.compat.WindDimensionPolicy;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = WorldWind.class, remap = false)
public abstract class AeroweatherWindSampleMixin {
    @Inject(method = "at", at = @At("HEAD"), cancellable = true)
    private static void brirevik$calmExcludedWorld(
        final Level level,
        final double x,
        final double y,
        final double z,
        final float direction,
        final float strength,
        final CallbackInfoReturnable<WorldWind.Sample> cir
    ) {
        // The caller's direction is kept and only the strength becomes zero, so a rejected level
        // still yields a valid sample, pointing the usual way but with no force.
        if (!WindDimensionPolicy.allows(level)) cir.setReturnValue(new WorldWind.Sample(direction, 0.0F));
    }

    @Inject(method = "heightScaled", at = @At("HEAD"), cancellable = true)
    private static void brirevik$calmExcludedHeight(
        final Level level,
        final float strength,
        final double y,
        final CallbackInfoReturnable<Float> cir
    ) {
        // Returning zero skips the height scaling entirely, so even a non-zero strength passed in
        // gives no wind at any altitude.
        if (!WindDimensionPolicy.allows(level)) cir.setReturnValue(0.0F);
    }
}
