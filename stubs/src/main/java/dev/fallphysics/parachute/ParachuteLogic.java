// Stand-in for Fall Physics' ParachuteLogic: deploying and cutting away a player's parachute.
package dev.fallphysics.parachute;

import dev.fallphysics.server.ServerFallStates;

import net.minecraft.server.level.ServerPlayer;

public final class ParachuteLogic {
    private ParachuteLogic() {
    }

    /** Opens the player's canopy. */
    public static void tryDeploy(final ServerPlayer player) {
        ServerFallStates.get(player).canopyOpen = true;
    }

    public static void cutAway(final ServerPlayer player) {
        ServerFallStates.get(player).canopyOpen = false;
    }
}
