// Stand-in for Travel Anchors' TeleportHandler: where a player lands when teleporting to an anchor.
package com.deos.travel_anchors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class TeleportHandler {
    private TeleportHandler() {
    }

    public static Vec3 checkTeleport(final Player player, final BlockPos anchor) {
        if (player.level().isOutsideBuildHeight(anchor.above())) return null;
        return new Vec3(anchor.getX() + 0.5, anchor.getY() + 1.0, anchor.getZ() + 0.5);
    }
}
