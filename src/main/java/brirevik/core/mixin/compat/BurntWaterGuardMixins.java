/*
 * Groups two mixins into Burnt fire procedures, one for spread checks and one for flint ignition.
 * Each injects at the head of its static execute and cancels it outright when
 * TfcBurntFireAuthority.hasNativeWaterNear reports water near the given coordinates.
 */
package brirevik.core.mixin.compat;

import brirevik.core.environment.TfcBurntFireAuthority;

import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class BurntWaterGuardMixins {
    /**
     * Only a container for the nested mixin classes; it is never instantiated.
     */
    private BurntWaterGuardMixins() {}

    @Mixin(targets = "net.pixelbank.burnt.procedures.WillitburnProcedure", remap = false)
    public abstract static class Spread {
        @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
        private static void brirevik$respectNativeWater(
                LevelAccessor world,
                double x,
                double y,
                double z,
                CallbackInfo callback
        ) {
            // Cancelling at HEAD skips the entire spread procedure body; coordinates are passed
            // through as the raw doubles the procedure received.
            if (TfcBurntFireAuthority.hasNativeWaterNear(world, x, y, z)) callback.cancel();
        }
    }

    @Mixin(targets = "net.pixelbank.burnt.procedures.StartFlintBurnProcedure", remap = false)
    public abstract static class Ignition {
        @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
        private static void brirevik$respectNativeWater(
                LevelAccessor world,
                double x,
                double y,
                double z,
                CallbackInfo callback
        ) {
            // Same guard for ignition, so near water neither starting nor spreading a Burnt fire
            // proceeds.
            if (TfcBurntFireAuthority.hasNativeWaterNear(world, x, y, z)) callback.cancel();
        }
    }
}
