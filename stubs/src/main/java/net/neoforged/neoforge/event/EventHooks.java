// Stand-in for NeoForge's EventHooks: the hooks the game calls around mob spawns (no spawn event is posted here;
// the mob's own first-spawn setup runs).
package net.neoforged.neoforge.event;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;

public final class EventHooks {
    private EventHooks() {
    }

    public static SpawnGroupData finalizeMobSpawn(final Mob mob, final ServerLevelAccessor level,
            final DifficultyInstance difficulty, final MobSpawnType spawnType, final SpawnGroupData spawnData) {
        return mob.finalizeSpawn(level, difficulty, spawnType, spawnData);
    }
}
