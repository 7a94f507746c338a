// Stand-in for TFC's ChunkData: the TFC world data attached to a chunk (its rock data once generated).
package net.dries007.tfc.world.chunkdata;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkAccess;

public class ChunkData {
    private static final Map<ChunkAccess, ChunkData> ATTACHED = new WeakHashMap<>();

    private Status status = Status.EMPTY;
    private RockData rockData;
    private float averageTemperature;

    /** The chunk's data, attached (empty) on first use. */
    public static ChunkData get(final ChunkAccess chunk) {
        synchronized (ATTACHED) {
            return ATTACHED.computeIfAbsent(chunk, ignored -> new ChunkData());
        }
    }

    public Status status() {
        return status;
    }

    /** World generation's last step: the chunk's rocks and climate are known. */
    public void generateFull(final RockData rockData, final float averageTemperature) {
        this.rockData = rockData;
        this.averageTemperature = averageTemperature;
        this.status = Status.FULL;
    }

    public RockData getRockData() {
        if (rockData == null) {
            throw new IllegalStateException("Chunk data has not generated its rocks");
        }
        return rockData;
    }

    public float getAverageTemp(final BlockPos pos) {
        return averageTemperature;
    }

    public enum Status {
        EMPTY,
        PARTIAL,
        FULL
    }
}
