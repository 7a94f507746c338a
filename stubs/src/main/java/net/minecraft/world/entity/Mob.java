// Stand-in for Minecraft's Mob: a living entity that can be led on a leash.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private Entity leashHolder;
    private boolean spawnCancelled;

    public Mob(final Level level) {
        super(level);
    }

    /** Whether the mob's place is free: no solid block where it stands. */
    public boolean checkSpawnObstruction(final net.minecraft.world.level.LevelReader level) {
        return level.getBlockState(blockPosition()).isAir();
    }

    /** Sets the mob up for its first spawn; plain mobs need nothing, and keep the group data. */
    public SpawnGroupData finalizeSpawn(final net.minecraft.world.level.ServerLevelAccessor level,
            final net.minecraft.world.DifficultyInstance difficulty, final MobSpawnType spawnType,
            final SpawnGroupData spawnGroupData) {
        return spawnGroupData;
    }

    /** NeoForge: set when a spawn event listener cancelled this mob's spawn. */
    public boolean isSpawnCancelled() {
        return spawnCancelled;
    }

    public void setSpawnCancelled(final boolean cancel) {
        this.spawnCancelled = cancel;
    }

    public boolean isLeashed() {
        return leashHolder != null;
    }

    public Entity getLeashHolder() {
        return leashHolder;
    }

    public void setLeashedTo(final Entity holder, final boolean broadcast) {
        this.leashHolder = holder;
    }

    public void dropLeash(final boolean broadcast, final boolean dropItem) {
        this.leashHolder = null;
    }
}
