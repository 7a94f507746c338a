// Stand-in for Quark's StonelingsModule: registers the stoneling and its spawn.
package org.violetmoon.quark.content.mobs.module;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.level.levelgen.Heightmap;
import org.violetmoon.zeta.config.type.EntitySpawnConfig;
import org.violetmoon.zeta.world.EntitySpawnHandler;

public class StonelingsModule {
    public static final EntityType<?> STONELING = new EntityType<>("quark:stoneling", MobCategory.MONSTER);

    public void register() {
        // The spawn predicate here accepts every position, whereas Quark spawns stonelings only
        // underground.
        EntitySpawnHandler.registerSpawn(STONELING, MobCategory.MONSTER, SpawnPlacementType.ON_GROUND,
                Heightmap.Types.OCEAN_FLOOR_WG, (type, level, reason, pos, random) -> true,
                new EntitySpawnConfig(80, 1, 1));
    }
}
