// Stand-in for Mekanism's RadiationManager: the radiation level of each block (sources add up where they are).
package mekanism.common.lib.radiation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class RadiationManager {
    public static final RadiationManager INSTANCE = new RadiationManager();
    public static volatile boolean radiationEnabled = true;
    private record Key(ResourceKey<Level> dimension, BlockPos pos) {
    }

    private final Map<Key, Double> levels = new ConcurrentHashMap<>();

    public static boolean isGlobalRadiationEnabled() {
        return radiationEnabled;
    }

    public void radiate(final Level level, final BlockPos pos, final double magnitude) {
        levels.merge(new Key(level.dimension(), pos), magnitude, Double::sum);
    }

    public void clearSources() {
        levels.clear();
    }

    /**
     * Only sources at this exact block count, while Mekanism also adds nearby sources, weakened by
     * distance.
     */
    public double getRadiationLevel(final Level level, final BlockPos pos) {
        return levels.getOrDefault(new Key(level.dimension(), pos), 0.0);
    }

    public LevelAndMaxMagnitude getRadiationLevelAndMaxMagnitude(final Entity entity) {
        final double here = levels.getOrDefault(new Key(entity.level().dimension(), entity.blockPosition()), 0.0);
        return new LevelAndMaxMagnitude(here, here);
    }
}
