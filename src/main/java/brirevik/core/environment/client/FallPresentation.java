/*
 * Decides on the client whether a player's fall should be presented. It first rules out every
 * state in which the player is not in free fall, then asks the fall-physics client state whether a
 * fall has engaged.
 */
package brirevik.core.environment.client;

import dev.fallphysics.client.ClientFallStates;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

public final class FallPresentation {
    private FallPresentation() {
    }

    public static boolean isActive(Player player) {
        if (player == null
                || player.onGround()
                || player.isPassenger()
                || player.getAbilities().flying
                || player.isFallFlying()
                || player.onClimbable()
                || player.isInWater()
                || player.isInLava()
                || player.isSpectator()
                || player.isSleeping()
                || player.isAutoSpinAttack()
                || !player.isAlive()
                || player.hasEffect(MobEffects.SLOW_FALLING)
                || player.hasEffect(MobEffects.LEVITATION)) {
            return false;
        }

        // A player with no tracked entry counts as inactive, even while airborne.
        ClientFallStates.Entry entry = ClientFallStates.peek(player.getId());
        return entry != null && entry.state.engaged();
    }
}
