// Stand-in for TerraFirmaCraft's Climate: the average temperature, rainfall and groundwater of a dimension.
package net.dries007.tfc.util.climate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class Climate {
    private static final float[] TEMPERATE = {10.0F, 250.0F, 250.0F};
    private static final Map<ResourceKey<Level>, float[]> AVERAGES = new ConcurrentHashMap<>();

    private Climate() {
    }

    public static void setAverages(final Level level, final float temperature, final float rainfall, final float groundwater) {
        AVERAGES.put(level.dimension(), new float[] {temperature, rainfall, groundwater});
    }

    /** The level's climate model; the instant temperature here is the average one (no seasons or weather). */
    public static ClimateModel get(final Level level) {
        return new ClimateModel() {
            @Override
            public float getAverageTemperature(final net.minecraft.world.level.LevelReader reader, final BlockPos pos) {
                return Climate.getAverageTemperature(level, pos);
            }

            @Override
            public float getInstantTemperature(final net.minecraft.world.level.LevelReader reader, final BlockPos pos) {
                return Climate.getAverageTemperature(level, pos);
            }
        };
    }

    public static float getAverageTemperature(final Level level, final BlockPos pos) {
        // The position is ignored, so a whole dimension shares the values from setAverages or the
        // fallback, unlike TerraFirmaCraft, whose climate varies by position.
        return AVERAGES.getOrDefault(level.dimension(), TEMPERATE)[0];
    }

    public static float getAverageRainfall(final Level level, final BlockPos pos) {
        return AVERAGES.getOrDefault(level.dimension(), TEMPERATE)[1];
    }

    public static float getAverageGroundwater(final Level level, final BlockPos pos) {
        return AVERAGES.getOrDefault(level.dimension(), TEMPERATE)[2];
    }
}
