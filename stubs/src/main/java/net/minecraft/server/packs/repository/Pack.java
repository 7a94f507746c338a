// Stand-in for Minecraft's Pack: only its Position, where a pack goes in the pack order.
package net.minecraft.server.packs.repository;

public class Pack {
    public enum Position {
        TOP,
        BOTTOM
    }
}
