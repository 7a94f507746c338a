// Stand-in for Minecraft's ChunkGenerator: answers base terrain questions from a block getter holding the terrain.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * Unlike Minecraft's abstract generator, this one computes nothing: base heights and columns are
 * read from the given terrain, and randomState is ignored.
 */
public class ChunkGenerator {
    private final BlockGetter terrain;
    private final int seaLevel;

    public ChunkGenerator(final BlockGetter terrain, final int seaLevel) {
        this.terrain = terrain;
        this.seaLevel = seaLevel;
    }

    public int getSeaLevel() {
        return this.seaLevel;
    }

    /** One above the highest block the heightmap type counts, or the build floor when there is none. */
    public int getBaseHeight(final int x, final int z, final Heightmap.Types type, final LevelHeightAccessor level,
            final RandomState randomState) {
        for (int y = level.getMaxBuildHeight() - 1; y >= level.getMinBuildHeight(); y--) {
            if (type.isOpaque().test(this.terrain.getBlockState(new BlockPos(x, y, z)))) {
                return y + 1;
            }
        }
        return level.getMinBuildHeight();
    }

    public NoiseColumn getBaseColumn(final int x, final int z, final LevelHeightAccessor level,
            final RandomState randomState) {
        final BlockState[] column = new BlockState[level.getHeight()];
        for (int i = 0; i < column.length; i++) {
            column[i] = this.terrain.getBlockState(new BlockPos(x, level.getMinBuildHeight() + i, z));
        }
        return new NoiseColumn(level.getMinBuildHeight(), column);
    }
}
