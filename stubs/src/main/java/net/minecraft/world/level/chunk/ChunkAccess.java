// Stand-in for Minecraft's ChunkAccess: a chunk's blocks, pending block entity data and post-processing marks.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos chunkPos;
    private final Map<BlockPos, CompoundTag> pendingBlockEntities = new HashMap<>();
    private final Set<BlockPos> postProcessing = new HashSet<>();

    protected ChunkAccess(final ChunkPos chunkPos) {
        this.chunkPos = chunkPos;
    }

    private boolean unsaved;

    /** Writes the state directly, with no neighbour or fluid updates; returns the previous one (null if unchanged). */
    public abstract net.minecraft.world.level.block.state.BlockState setBlockState(BlockPos pos,
            net.minecraft.world.level.block.state.BlockState state, boolean isMoving);

    /** Drops the block entity (or its pending data) at the position. */
    public void removeBlockEntity(final BlockPos pos) {
        this.pendingBlockEntities.remove(pos);
    }

    public void setUnsaved(final boolean unsaved) {
        this.unsaved = unsaved;
    }

    public ChunkPos getPos() {
        return this.chunkPos;
    }

    /** Keeps block entity data (with x, y, z) to create the block entity from later. */
    public void setBlockEntityNbt(final CompoundTag tag) {
        this.pendingBlockEntities.put(new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z")), tag);
    }

    public void markPosForPostprocessing(final BlockPos pos) {
        this.postProcessing.add(pos.immutable());
    }
}
