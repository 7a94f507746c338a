/*
 * Changes two parts of SailWindSystem. In pull, the pointOfSail call is replaced by the square of
 * SailWindResponse.incidence. That incidence uses only the horizontal wind and normal components;
 * ny and the three a-arguments are ignored. In sail, the method is cancelled when the drive's wind
 * drive is zero or negative, after the sublevel's TRIMS entry is removed.
 */
package brirevik.core.mixin.compat;

import dev.atl4s.deepseastfcwater.SailWindResponse;
import dev.atl4s.deepseastfcwater.mixin.HighSeasDriveAccess;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Map;
import java.util.UUID;

import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.maxenonyme.highseas.sail.SailWindSystem", remap = false)
public abstract class DeepSeasSailMixin {
    @Shadow
    private static Map<UUID, ?> TRIMS;

    @Redirect(
            method = "pull",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/maxenonyme/highseas/sail/SailForce;pointOfSail(Lnet/minecraft/world/phys/Vec3;DDDDDD)D"
            ),
            require = 1,
            allow = 1
    )
    private static double brirevik$preserveTfcSailIncidence(
            Vec3 wind,
            double nx,
            double ny,
            double nz,
            double ax,
            double ay,
            double az
    ) {
        double incidence = SailWindResponse.incidence(wind.x, wind.z, nx, nz);
        // Squaring drops the sign and keeps the result non-negative: an incidence of 0.5 or -0.5
        // both give 0.25.
        return incidence * incidence;
    }

    @Inject(method = "sail", at = @At("HEAD"), cancellable = true, require = 1)
    private static void brirevik$preserveCalmSailGuard(
            SubLevel sublevel,
            @Coerce Object drive,
            CallbackInfo callback
    ) {
        if (((HighSeasDriveAccess) drive).deepSeasCompat$windDrive() <= 0.0D) {
            // The stored trim for this sublevel id is dropped before cancelling, so no trim entry
            // remains while sailing is skipped.
            TRIMS.remove(sublevel.getUniqueId());
            callback.cancel();
        }
    }
}
