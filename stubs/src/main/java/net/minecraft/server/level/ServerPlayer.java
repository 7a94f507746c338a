// Stand-in for Minecraft's ServerPlayer: a player on a server, in a server level, with a game mode and advancements.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private GameType gameMode = GameType.SURVIVAL;
    /** The messages sent to this player's client, in order. */
    private final java.util.List<Shown> shown = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A message sent to the client: in chat, or with overlay above the hotbar. */
    public record Shown(net.minecraft.network.chat.Component message, boolean overlay) {
    }

    public ServerPlayer(final ServerLevel level) {
        super(level);
    }

    private final net.minecraft.server.PlayerAdvancements advancements = new net.minecraft.server.PlayerAdvancements();

    public net.minecraft.server.PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** Returns whether the mode changed. */
    public boolean setGameMode(final GameType gameMode) {
        final boolean changed = this.gameMode != gameMode;
        this.gameMode = gameMode;
        return changed;
    }

    @Override
    public void displayClientMessage(final net.minecraft.network.chat.Component message, final boolean overlay) {
        shown.add(new Shown(message, overlay));
    }

    public java.util.List<Shown> shownMessages() {
        return java.util.List.copyOf(shown);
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
