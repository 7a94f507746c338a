// Stand-in for Minecraft's WorldGenRegion: the chunks around one chunk being generated, written by features.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level;
    private final ChunkPos center;
    private final int radius;

    public WorldGenRegion(final ServerLevel level, final ChunkPos center, final int radius) {
        this.level = level;
        this.center = center;
        this.radius = radius;
    }

    public ChunkPos getCenter() {
        return center;
    }

    @Override
    public ServerLevel getLevel() {
        return level;
    }

    @Override
    public net.minecraft.world.level.chunk.ChunkAccess getChunk(final int chunkX, final int chunkZ,
            final net.minecraft.world.level.chunk.status.ChunkStatus status, final boolean require) {
        // Out of range this stub gives null even when require is true, where Minecraft's region
        // throws.
        return hasChunk(chunkX, chunkZ) ? level.getChunk(chunkX, chunkZ, status, require) : null;
    }

    @Override
    public net.minecraft.core.RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    @Override
    public boolean ensureCanWrite(final BlockPos pos) {
        return Math.abs((pos.getX() >> 4) - center.x) <= radius && Math.abs((pos.getZ() >> 4) - center.z) <= radius
                && !level.isOutsideBuildHeight(pos);
    }

    @Override
    public BlockState getBlockState(final BlockPos pos) {
        return level.getBlockState(pos);
    }

    @Override
    public boolean setBlock(final BlockPos pos, final BlockState state, final int flags, final int recursionLimit) {
        // This stub writes into the server level itself, where Minecraft's region writes into the
        // chunks being generated.
        return ensureCanWrite(pos) && level.setBlock(pos, state, flags | 16);
    }

    @Override
    public boolean hasChunk(final int chunkX, final int chunkZ) {
        return Math.abs(chunkX - center.x) <= radius && Math.abs(chunkZ - center.z) <= radius;
    }

    @Override
    public int getMinBuildHeight() {
        return level.getMinBuildHeight();
    }

    @Override
    public int getHeight() {
        return level.getHeight();
    }
}
