/*
 * Adjusts the return value of checkTeleport in the Travel Anchors teleport handler. A destination
 * is kept only if the player's bounding box, shifted there, collides with no block; otherwise the
 * method reports no destination.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Rejects a computed teleport destination unless the player's bounding box,
 * moved there, collides with no blocks.
 */
@Pseudo
@Mixin(targets = "com.deos.travel_anchors.TeleportHandler", remap = false)
public abstract class TravelAnchorArrivalMixin {
  @ModifyReturnValue(method = "checkTeleport", at = @At("RETURN"), remap = false, require = 1)
  private static Vec3 brirevik$requireClearArrival(
      Vec3 destination, Player player, BlockPos requestedPosition) {
    // A null from the original already means no destination and is passed on unchanged.
    if (destination == null) return null;
    // The box is shifted by the destination minus the current position; for example, a player at
    // (0, 64, 0) heading to (10, 70, 5) is shifted by (10, 6, 5).
    AABB arrival = player.getBoundingBox().move(destination.subtract(player.position()));
    return player.level().noBlockCollision(player, arrival) ? destination : null;
  }
}
