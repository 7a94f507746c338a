// Stand-in for Minecraft's LocalPlayer: the client's own player, in a client level, with its game mode.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends Player {
    public GameType gameMode = GameType.SURVIVAL;

    public LocalPlayer(final ClientLevel level) {
        super(level);
    }

    @Override
    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }
}
