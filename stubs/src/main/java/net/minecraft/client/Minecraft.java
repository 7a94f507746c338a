// Stand-in for Minecraft's Minecraft: the client singleton, with its current level (null when not in one) and font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public volatile ClientLevel level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
