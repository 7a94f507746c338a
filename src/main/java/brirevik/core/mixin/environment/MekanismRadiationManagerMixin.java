/*
 * Post-processes two Mekanism radiation queries at RETURN. The position lookup leaves the
 * combining to EnvironmentPolicy, while the entity lookup does its own addition. Both read the
 * dimension's ambient level from EnvironmentData and depend on Mekanism's global radiation switch.
 */
package brirevik.core.mixin.environment;

import brirevik.core.environment.EnvironmentData;
import brirevik.core.environment.EnvironmentPolicy;

import mekanism.common.lib.radiation.LevelAndMaxMagnitude;
import mekanism.common.lib.radiation.RadiationManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Adds each dimension's ambient radiation to Mekanism's `RadiationManager`
/// results, both for block positions and for the entity level shown on the
/// native HUD.
@Mixin(value = RadiationManager.class, remap = false)
public abstract class MekanismRadiationManagerMixin {
    /**
     * cancellable = true is what allows setReturnValue to replace the value at RETURN.
     */
    @Inject(
            method = "getRadiationLevel(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)D",
            at = @At("RETURN"),
            cancellable = true)
    private void brirevik$addAmbientRadiation(
            Level level, BlockPos position, CallbackInfoReturnable<Double> callback) {
        // The global radiation flag is passed on rather than checked here, so EnvironmentPolicy
        // decides how it affects the sum.
        callback.setReturnValue(EnvironmentPolicy.addAmbientRadiation(
                callback.getReturnValue(),
                EnvironmentData.ambientRadiation(level.dimension().location()),
                RadiationManager.isGlobalRadiationEnabled()));
    }

    @Inject(
            method = "getRadiationLevelAndMaxMagnitude(Lnet/minecraft/world/entity/Entity;)Lmekanism/common/lib/radiation/LevelAndMaxMagnitude;",
            at = @At("RETURN"),
            cancellable = true)
    private void brirevik$addAmbientRadiationToNativeHud(
            Entity entity, CallbackInfoReturnable<LevelAndMaxMagnitude> callback) {
        // Disabled global radiation and a non-positive ambient level both leave the native HUD
        // value as it is.
        if (!RadiationManager.isGlobalRadiationEnabled()) {
            return;
        }
        double ambient = EnvironmentData.ambientRadiation(entity.level().dimension().location());
        if (ambient <= 0.0) {
            return;
        }
        // Example: a native level of 0.2 and maximum of 0.5 with an ambient of 1.0 give a level of
        // 1.2 and a maximum of 1.0.
        LevelAndMaxMagnitude nativeValue = callback.getReturnValue();
        // The ambient level counts towards both the level and the maximum magnitude.
        callback.setReturnValue(new LevelAndMaxMagnitude(
                nativeValue.level() + ambient,
                Math.max(nativeValue.maxMagnitude(), ambient)));
    }
}
