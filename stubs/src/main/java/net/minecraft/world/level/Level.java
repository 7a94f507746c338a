// Stand-in for Minecraft's Level: a dimension whose block states and block entities live in in-memory chunks.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class Level implements LevelAccessor {
    private final ResourceKey<Level> dimension;
    public final boolean isClientSide;
    private final int minBuildHeight;
    private final int height;
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private BlockPos spawnPos = BlockPos.ZERO;

    protected Level(final ResourceKey<Level> dimension, final boolean isClientSide, final int minBuildHeight,
            final int height) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.minBuildHeight = minBuildHeight;
        this.height = height;
    }

    public ResourceKey<Level> dimension() {
        return this.dimension;
    }

    public boolean isClientSide() {
        return this.isClientSide;
    }

    /** Only a server level has a server. */
    public MinecraftServer getServer() {
        return null;
    }

    public abstract RecipeManager getRecipeManager();

    public BlockPos getSharedSpawnPos() {
        return this.spawnPos;
    }

    public void setDefaultSpawnPos(final BlockPos pos, final float angle) {
        this.spawnPos = pos.immutable();
    }

    @Override
    public int getMinBuildHeight() {
        return this.minBuildHeight;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public boolean hasChunk(final int chunkX, final int chunkZ) {
        return this.chunks.containsKey(new ChunkPos(chunkX, chunkZ));
    }

    /** Loads (creates empty) the chunk if it is not loaded yet, as a synchronous chunk load would. */
    public LevelChunk getChunk(final int chunkX, final int chunkZ) {
        return this.chunks.computeIfAbsent(new ChunkPos(chunkX, chunkZ), pos -> new LevelChunk(this, pos));
    }

    private LevelChunk getChunkAt(final BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    @Override
    public BlockState getBlockState(final BlockPos pos) {
        return isOutsideBuildHeight(pos) ? Blocks.AIR.defaultBlockState() : getChunkAt(pos).getBlockState(pos);
    }

    public BlockEntity getBlockEntity(final BlockPos pos) {
        return isOutsideBuildHeight(pos) ? null : getChunkAt(pos).getBlockEntities().get(pos);
    }

    @Override
    public boolean setBlock(final BlockPos pos, final BlockState state, final int flags) {
        return setBlock(pos, state, flags, 512);
    }

    /**
     * Unless UPDATE_KNOWN_SHAPE is set, each neighbour is asked to update its shape against the new state, and
     * a neighbour that changes is written back the same way, down to recursionLeft levels.
     */
    private boolean setBlock(final BlockPos pos, final BlockState state, final int flags, final int recursionLeft) {
        if (isOutsideBuildHeight(pos) || getChunkAt(pos).setBlockState(pos, state) == null) {
            return false;
        }
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            for (final Direction direction : Direction.values()) {
                final BlockPos neighborPos = pos.relative(direction);
                final BlockState neighbor = getBlockState(neighborPos);
                final BlockState updated = neighbor.updateShape(direction.getOpposite(), state, this, neighborPos, pos);
                if (updated != neighbor) {
                    setBlock(neighborPos, updated, flags & ~Block.UPDATE_NEIGHBORS, recursionLeft - 1);
                }
            }
        }
        return true;
    }
}
