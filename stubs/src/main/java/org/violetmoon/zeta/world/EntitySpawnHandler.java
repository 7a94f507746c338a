// Stand-in for Zeta's EntitySpawnHandler: the spawn registrations of Quark's modules.
package org.violetmoon.zeta.world;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import org.violetmoon.zeta.config.type.EntitySpawnConfig;

public final class EntitySpawnHandler {
    private static final Map<EntityType<?>, MobCategory> CATEGORIES = new LinkedHashMap<>();

    private EntitySpawnHandler() {
    }

    public static synchronized void registerSpawn(final EntityType<?> type, final MobCategory category,
                                                  final SpawnPlacementType placement, final Heightmap.Types heightmap,
                                                  final SpawnPlacements.SpawnPredicate<?> predicate,
                                                  final EntitySpawnConfig config) {
        // Only the category is kept; Zeta also uses the other arguments to register the mob's
        // spawn placement and biome spawns.
        CATEGORIES.put(type, category);
    }

    public static synchronized MobCategory categoryOf(final EntityType<?> type) {
        return CATEGORIES.get(type);
    }
}
