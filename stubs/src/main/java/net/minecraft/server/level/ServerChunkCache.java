// Stand-in for Minecraft's ServerChunkCache: the loaded chunks of a server level.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final ServerLevel level;
    private final net.minecraft.world.level.chunk.ChunkGenerator generator;

    public ServerChunkCache(final ServerLevel level, final net.minecraft.world.level.chunk.ChunkGenerator generator) {
        this.level = level;
        this.generator = generator;
    }

    public net.minecraft.world.level.chunk.ChunkGenerator getGenerator() {
        return generator;
    }

    /** The chunk if it is loaded, else null; never loads it. */
    public LevelChunk getChunkNow(final int chunkX, final int chunkZ) {
        return level.hasChunk(chunkX, chunkZ) ? level.getChunk(chunkX, chunkZ) : null;
    }
}
