/*
 * Rewrites two arguments of each Panel built in SailCollisionSystem.buildPanel. Argument 6 is read
 * as a sign and argument 7 as a depth. Both are rescaled by SailBulge.directionMultiplier,
 * evaluated on the horizontal wind at the sail's world-space center and on the sail's world-space
 * normal flipped by that sign.
 */
package brirevik.core.mixin.compat;

import com.maxenonyme.highseas.sail.SailGroup;
import com.maxenonyme.highseas.wind.WindManager;

import dev.atl4s.deepseastfcwater.SailBulge;
import dev.ryanhcode.sable.companion.math.Pose3dc;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(targets = "com.maxenonyme.highseas.sail.SailCollisionSystem", remap = false)
public abstract class DeepSeasSailCollisionMixin {
    @ModifyArgs(
            method = "buildPanel",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/maxenonyme/highseas/sail/SailCollisionSystem$Panel;<init>(Lnet/minecraft/core/Direction$Axis;DDDDDDD)V"
            ),
            require = 1,
            allow = 1
    )
    private static void brirevik$preserveTfcSailCollision(
            Args args,
            ServerLevel level,
            Pose3dc pose,
            Quaterniondc orientation,
            Vector3d velocity,
            SailGroup group,
            long tick,
            UUID id
    ) {
        BlockPos min = group.min();
        BlockPos max = group.max();
        // Block bounds are inclusive, so adding 1 before halving gives the true middle: min x 2,
        // max x 5 gives (2+5+1)*0.5 = 4.0, the center of the span 2.0 to 6.0; pose then maps it to
        // world space.
        Vector3d center = pose.transformPosition(new Vector3d(
                (min.getX() + max.getX() + 1) * 0.5,
                (min.getY() + max.getY() + 1) * 0.5,
                (min.getZ() + max.getZ() + 1) * 0.5
        ));
        Vec3 local = group.localNormal();
        // Only the orientation rotation is applied, so the normal stays a direction rather than
        // picking up a translation.
        Vector3d normal = orientation.transform(new Vector3d(local.x, local.y, local.z));
        Vec3 wind = WindManager.getWind(level, center.x, center.y, center.z).vector();
        // Args values come back as Object and are cast to double here.
        double sign = (double) args.get(6);
        double depth = (double) args.get(7);
        // Flipping the normal by sign first makes the multiplier relative to the side the panel
        // actually faces.
        double multiplier = SailBulge.directionMultiplier(
                wind.x, wind.z, normal.x * sign, normal.y * sign, normal.z * sign);
        // A negative multiplier flips the side and its magnitude scales depth: sign 1, depth 0.5,
        // multiplier -0.4 gives sign -1 and depth 0.2; a multiplier of 0 gives sign 0 and depth 0.
        args.set(6, sign * Math.signum(multiplier));
        args.set(7, depth * Math.abs(multiplier));
    }
}
