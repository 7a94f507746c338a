// Stand-in for Minecraft's Player: a living entity with a game mode and on-screen messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(final Level level) {
        super(level);
    }

    public abstract boolean isCreative();

    public abstract boolean isSpectator();

    /** Shows a chat line, or with overlay true the text above the hotbar; there is no screen here. */
    public void displayClientMessage(final Component message, final boolean overlay) {
    }
}
