// Stand-in for Minecraft's CatSpawner: spawns cats in villages and swamp huts up to a cap of nearby cats.
package net.minecraft.world.entity.npc;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.phys.AABB;

public class CatSpawner {
    /** Spawns a cat near a village centre while fewer than five cats are within 48 x 8 x 48 blocks. */
    public int spawnInVillage(final ServerLevel level, final BlockPos pos) {
        final List<Cat> cats = level.getEntitiesOfClass(Cat.class, new AABB(pos).inflate(48.0, 8.0, 48.0));
        return cats.size() < 5 ? spawnCat(pos, level) : 0;
    }

    /** Spawns a cat at a swamp hut while none is within 16 x 8 x 16 blocks. */
    public int spawnInHut(final ServerLevel level, final BlockPos pos) {
        final List<Cat> cats = level.getEntitiesOfClass(Cat.class, new AABB(pos).inflate(16.0, 8.0, 16.0));
        return cats.size() < 1 ? spawnCat(pos, level) : 0;
    }

    /** The number of cats spawned at the position, 0 or 1. */
    public int spawnCat(final BlockPos pos, final ServerLevel level) {
        final Cat cat = EntityType.CAT.create(level);
        if (cat == null) {
            return 0;
        }
        cat.moveTo(pos, 0.0F, 0.0F);
        cat.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.NATURAL, null);
        return level.addFreshEntity(cat) ? 1 : 0;
    }
}
