// Stand-in for Minecraft's Half: the top or bottom half of a block such as a stair.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP,
    BOTTOM
}
