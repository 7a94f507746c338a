// Stand-in for Minecraft's LevelReader: a block getter that knows which chunks are loaded.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    boolean hasChunk(int chunkX, int chunkZ);

    /** The chunk, loading it when required; else null when it is not loaded. */
    net.minecraft.world.level.chunk.ChunkAccess getChunk(int chunkX, int chunkZ,
            net.minecraft.world.level.chunk.status.ChunkStatus status, boolean require);

    net.minecraft.core.RegistryAccess registryAccess();

    default net.minecraft.world.level.chunk.ChunkAccess getChunk(final BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4, net.minecraft.world.level.chunk.status.ChunkStatus.FULL, true);
    }

    default boolean hasChunkAt(final BlockPos pos) {
        return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    /** The biome at the position. */
    default net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> getBiome(final BlockPos pos) {
        return net.minecraft.core.Holder.direct(new net.minecraft.world.level.biome.Biome(0.8F, 0.4F));
    }
}
