package brirevik.core.mixin.compat.client;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Replaces the first zero float constant in Dynamic Surroundings' holistic fog
 * range calculation with the largest finite negative value, so that negative
 * fog starts are no longer held at zero.
 */
@Mixin(targets = "org.orecruncher.dsurround.processing.fog.HolisticFogRangeCalculator", remap = false)
public abstract class DynamicSurroundingsFogRangeMixin {

    /**
     * Only the first 0.0F constant in render is replaced, and the load fails if none is found. The
     * largest finite negative value is used so any finite fog start passes the bound while
     * infinities are still excluded.
     */
    @ModifyConstant(
            method = "render(Lnet/minecraft/client/renderer/FogRenderer$FogData;FF)Lnet/minecraft/client/renderer/FogRenderer$FogData;",
            constant = @Constant(floatValue = 0.0F, ordinal = 0),
            allow = 1,
            require = 1)
    private float brirevik$acceptFiniteNegativeFogStart(float original) {
        return -Float.MAX_VALUE;
    }
}
