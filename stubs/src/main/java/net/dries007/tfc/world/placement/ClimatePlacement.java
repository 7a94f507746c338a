// Stand-in for TFC's ClimatePlacement: the temperature range a thing lives in.
package net.dries007.tfc.world.placement;

import net.dries007.tfc.world.chunkdata.ChunkData;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public record ClimatePlacement(float minTemperature, float maxTemperature) {
    public boolean isValid(final ChunkData data, final BlockPos pos, final RandomSource random,
            final boolean northernHemisphere) {
        final float temperature = data.getAverageTemp(pos);
        // This stub tests only the average temperature; TerraFirmaCraft's placement also checks
        // rainfall and forest type.
        return temperature >= minTemperature && temperature <= maxTemperature;
    }
}
