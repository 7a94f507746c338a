// Stand-in for Minecraft's QuartPos: converts between block and quart (4-block biome cell) coordinates.
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {
    }

    public static int fromBlock(final int block) {
        return block >> 2;
    }

    public static int toBlock(final int quart) {
        return quart << 2;
    }
}
