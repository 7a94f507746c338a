// Stand-in for Minecraft's ChunkPos: a 16x16 column position and its block bounds.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(final int x, final int z) {
        this.x = x;
        this.z = z;
    }

    public ChunkPos(final BlockPos pos) {
        this(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public int getMinBlockX() {
        return this.x << 4;
    }

    public int getMinBlockZ() {
        return this.z << 4;
    }

    public int getMaxBlockX() {
        return getMinBlockX() + 15;
    }

    public int getMaxBlockZ() {
        return getMinBlockZ() + 15;
    }

    public int getMiddleBlockX() {
        return getMinBlockX() + 8;
    }

    public int getMiddleBlockZ() {
        return getMinBlockZ() + 8;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof ChunkPos pos && pos.x == this.x && pos.z == this.z;
    }

    @Override
    public int hashCode() {
        // A plain 31-based hash rather than Minecraft's mixing hash; equal positions still hash
        // alike.
        return 31 * this.x + this.z;
    }

    @Override
    public String toString() {
        return "[" + this.x + ", " + this.z + "]";
    }
}
