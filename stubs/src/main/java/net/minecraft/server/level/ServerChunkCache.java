// Stand-in for Minecraft's ServerChunkCache: the loaded chunks of a server level.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final ServerLevel level;

    public ServerChunkCache(final ServerLevel level) {
        this.level = level;
    }

    /** The chunk if it is loaded, else null; never loads it. */
    public LevelChunk getChunkNow(final int chunkX, final int chunkZ) {
        return level.hasChunk(chunkX, chunkZ) ? level.getChunk(chunkX, chunkZ) : null;
    }
}
