// Stand-in for Ragdoll Reactions' CrashReactionHandler: a damaged player is thrown into a ragdoll.
package dev.leo.ragdollreactions.physics;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

public final class CrashReactionHandler {
    private CrashReactionHandler() {
    }

    public static void onPlayerDamaged(final ServerPlayer player, final DamageSource source, final float originalDamage,
            final float reducedDamage) {
        final long gameTime = player.level().getGameTime();
        if (ReactionLauncher.canTarget(player, gameTime)) {
            ReactionLauncher.launch(player, gameTime);
        }
    }
}
