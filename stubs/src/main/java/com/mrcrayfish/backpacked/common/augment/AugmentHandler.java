// Stand-in for Backpacked's AugmentHandler: its own experience-orb pickup listener for the reforge augment.
package com.mrcrayfish.backpacked.common.augment;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;

public final class AugmentHandler {
    private static int handled;

    private AugmentHandler() {
    }

    public static void onPlayerPickupExperienceOrb(final Player player, final ExperienceOrb orb) {
        handled++;
    }

    public static int handled() {
        return handled;
    }
}
