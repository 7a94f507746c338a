// Stand-in for Minecraft's ExperienceOrb: experience that a touching player picks up, first mending their gear.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(final Level level, final int value) {
        super(level);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void playerTouch(final Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            final int left = repairPlayerItems(serverPlayer, value);
            if (left > 0) player.giveExperiencePoints(left);
        }
    }

    private int repairPlayerItems(final ServerPlayer player, final int amount) {
        return amount;
    }
}
