// Stand-in for Cold Sweat's WorldHelper: weather, water and temperature questions about a level.
package com.momosoftworks.coldsweat.util.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;

/**
 * Answers level questions from vanilla state alone: a position sees the sky only if every block
 * above it is air. Water temperature comes from the biome's base temperature, so 0.8 gives water
 * at -0.8 and a delta of -1.6.
 */
public final class WorldHelper {
    private WorldHelper() {
    }

    public static boolean isRainingAt(final Level level, final BlockPos pos) {
        return level.isRaining() && canSeeSky(level, pos, level.getMaxBuildHeight());
    }

    public static boolean canSeeSky(final LevelAccessor level, final BlockPos pos, final int maxHeight) {
        for (int y = pos.getY() + 1; y < maxHeight; y++) {
            if (!level.getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) return false;
        }
        return true;
    }

    public static boolean isInWater(final Entity entity) {
        return entity.isInWater();
    }

    public static boolean shouldMelt(final LevelAccessor level, final BlockPos pos, final boolean edge) {
        return level instanceof Level world && world.getBiome(pos).value().getBaseTemperature() > 0.15F;
    }

    public static double getWaterTemperatureDelta(final Level level, final BlockPos pos) {
        final double biome = getBiomeTemperature(level, level.getBiome(pos));
        return getDefaultWaterTemp(biome) - biome;
    }

    public static BlockPos sublevelToWorld(final Level level, final BlockPos pos) {
        return pos;
    }

    public static double getBiomeTemperature(final Level level, final Holder<Biome> biome) {
        return biome.value().getBaseTemperature();
    }

    public static double getDefaultWaterTemp(final double biomeTemperature) {
        return -biomeTemperature / 2.0 - 0.4;
    }
}
