// Stand-in for Minecraft's Mirror: a mirroring of a placed template.
package net.minecraft.world.level.block;

public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK
}
