// Stand-in for Ragdoll Reactions' ImpactReactionHandler: a player hitting something may be thrown into a ragdoll.
package dev.leo.ragdollreactions.physics;

import net.minecraft.server.level.ServerPlayer;

public final class ImpactReactionHandler {
    private ImpactReactionHandler() {
    }

    public static boolean tryTriggerReaction(final ServerPlayer player) {
        final long gameTime = player.level().getGameTime();
        if (!ReactionLauncher.canTarget(player, gameTime)) {
            return false;
        }
        ReactionLauncher.launch(player, gameTime);
        return true;
    }
}
