// Stand-in for Minecraft's Rotation: a quarter-turn rotation of a placed template.
package net.minecraft.world.level.block;

public enum Rotation {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90
}
