// Stand-in for Fall Physics' ClientFallController: the local player's fall, ticked on the client.
package dev.fallphysics.client;

import dev.fallphysics.core.FallState;
import dev.fallphysics.core.FallTuning;
import dev.fallphysics.core.PoseProfile;
import dev.fallphysics.core.WindModel;
import net.minecraft.client.player.LocalPlayer;

public final class ClientFallController {
    public static FallTuning tuning = FallTuning.DEFAULT;

    private ClientFallController() {
    }

    public static boolean canFall(final LocalPlayer player) {
        return !player.onGround() && !player.getAbilities().flying && !player.isPassenger();
    }

    public static PoseProfile applyPhysics(final LocalPlayer player) {
        final FallState state = ClientFallStates.get(player).state;
        return state.activeProfile(tuning);
    }

    public static double updateWind(final LocalPlayer player, final double windSpeed) {
        final FallState state = ClientFallStates.get(player).state;
        return WindModel.intensity(windSpeed, state.activeProfile(tuning).windScale, tuning);
    }
}
