// Stand-in for Minecraft's LevelChunk: the block states (air unless set) and block entities of one chunk.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final ChunkPos pos;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(final Level level, final ChunkPos pos) {
        super(pos);
        this.level = level;
        this.pos = pos;
    }

    @Override
    public int getHeight() {
        return this.level.getHeight();
    }

    @Override
    public int getMinBuildHeight() {
        return this.level.getMinBuildHeight();
    }

    @Override
    public BlockState getBlockState(final BlockPos pos) {
        return this.states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Returns the previous state, or null when nothing changed. A block entity does not outlive a change of
     * block.
     */
    public BlockState setBlockState(final BlockPos pos, final BlockState state) {
        final BlockState previous = getBlockState(pos);
        if (previous == state) {
            return null;
        }
        final BlockPos key = pos.immutable();
        if (state.isAir()) {
            this.states.remove(key);
        } else {
            this.states.put(key, state);
        }
        // Unlike Minecraft, this stub never creates a block entity for a new block that has one
        // and runs no block callbacks; it only drops the old entity.
        if (previous.getBlock() != state.getBlock()) {
            final BlockEntity removed = this.blockEntities.remove(key);
            if (removed != null) {
                removed.setRemoved();
            }
        }
        return previous;
    }

    @Override
    public BlockState setBlockState(final BlockPos pos, final BlockState state, final boolean isMoving) {
        // The isMoving flag is ignored in this stub; Minecraft passes it on to the old block's
        // onRemove and the new block's onPlace.
        return setBlockState(pos, state);
    }

    @Override
    public void removeBlockEntity(final BlockPos pos) {
        super.removeBlockEntity(pos);
        final BlockEntity removed = this.blockEntities.remove(pos);
        if (removed != null) {
            removed.setRemoved();
        }
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return this.blockEntities;
    }
}
