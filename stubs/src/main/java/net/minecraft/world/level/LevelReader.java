// Stand-in for Minecraft's LevelReader: a block getter that knows which chunks are loaded.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    boolean hasChunk(int chunkX, int chunkZ);

    default boolean hasChunkAt(final BlockPos pos) {
        return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }
}
