// Stand-in for Vampirism's TotemHelper: caches village totem points and positions per dimension.
package de.teamlapen.vampirism.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class TotemHelper {
    private static final Map<ResourceKey<Level>, Set<BlockPos>> poiSets = new HashMap<>();
    private static final Map<ResourceKey<Level>, Map<BlockPos, BlockPos>> totemPositions = new HashMap<>();

    private TotemHelper() {
    }

    public static void addTotem(final ResourceKey<Level> dimension, final BlockPos poi, final BlockPos totem) {
        poiSets.computeIfAbsent(dimension, ignored -> new HashSet<>()).add(poi);
        totemPositions.computeIfAbsent(dimension, ignored -> new HashMap<>()).put(poi, totem);
    }

    public static int cachedDimensions() {
        return poiSets.size() + totemPositions.size();
    }
}
