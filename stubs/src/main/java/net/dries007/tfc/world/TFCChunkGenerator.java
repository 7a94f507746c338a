// Stand-in for TFC's TFCChunkGenerator: the chunk generator of TFC worlds.
package net.dries007.tfc.world;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class TFCChunkGenerator extends ChunkGenerator {
    public TFCChunkGenerator(final BlockGetter terrain, final int seaLevel) {
        super(terrain, seaLevel);
    }
}
