// Stand-in for Minecraft's Entity: something in a level, with a position, a tick count and fall distance.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

public class Entity {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    public int tickCount;
    public float fallDistance;

    public Entity(final Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setPos(final double x, final double y, final double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void resetFallDistance() {
        fallDistance = 0.0F;
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    /** Plain entities take no damage; living ones lose health. Returns whether damage was dealt. */
    public boolean hurt(final DamageSource source, final float amount) {
        return false;
    }
}
