// Stand-in for TFC's WeatherHelpers: what falls from the sky at a position, from the biome's climate.
package net.dries007.tfc.util.tracker;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public final class WeatherHelpers {
    private WeatherHelpers() {
    }

    public static Biome.Precipitation getPrecipitationAt(final Level level, final BlockPos pos, final Biome.Precipitation fallback) {
        if (!level.isRaining()) return fallback;
        return level.getBiome(pos).value().getBaseTemperature() >= 0.15F ? Biome.Precipitation.RAIN : Biome.Precipitation.SNOW;
    }
}
