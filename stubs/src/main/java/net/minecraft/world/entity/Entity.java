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
    public boolean horizontalCollision;
    public boolean minorHorizontalCollision;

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

    public double distanceToSqr(final double px, final double py, final double pz) {
        final double dx = x - px;
        final double dy = y - py;
        final double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Moves to the block's bottom centre with the given facing. */
    public void moveTo(final BlockPos pos, final float yRot, final float xRot) {
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    }

    public void resetFallDistance() {
        fallDistance = 0.0F;
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    private static final java.util.concurrent.atomic.AtomicInteger ENTITY_COUNTER = new java.util.concurrent.atomic.AtomicInteger();
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private boolean onGround;
    private Entity vehicle;
    protected boolean wasTouchingWater;
    protected boolean inLava;

    public int getId() {
        return id;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(final boolean onGround) {
        this.onGround = onGround;
    }

    public boolean startRiding(final Entity vehicle) {
        this.vehicle = vehicle;
        return true;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean isInWater() {
        return wasTouchingWater;
    }

    public boolean isInLava() {
        return inLava;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isAlive() {
        return true;
    }

    /** Whether other entities collide with this one as with a solid (boats, minecarts, shulkers). */
    public boolean canBeCollidedWith() {
        return false;
    }

    public boolean canCollideWith(final Entity other) {
        return other.canBeCollidedWith() && !(isPassenger() && vehicle == other.vehicle);
    }

    /** Plain entities take no damage; living ones lose health. Returns whether damage was dealt. */
    public boolean hurt(final DamageSource source, final float amount) {
        return false;
    }

    private net.neoforged.neoforge.fluids.FluidType fluidType;

    /** NeoForge: the fluid type the entity stands in, or null. */
    public void setInFluidType(final net.neoforged.neoforge.fluids.FluidType fluidType) {
        this.fluidType = fluidType;
    }

    public boolean isInFluidType(final net.neoforged.neoforge.fluids.FluidType type) {
        return type != null && type == this.fluidType;
    }

    /** A 0.6 x 1.8 box standing at the entity's position. */
    public net.minecraft.world.phys.AABB getBoundingBox() {
        return new net.minecraft.world.phys.AABB(getX() - 0.3, getY(), getZ() - 0.3, getX() + 0.3, getY() + 1.8, getZ() + 0.3);
    }

    public net.minecraft.world.phys.Vec3 position() {
        return new net.minecraft.world.phys.Vec3(getX(), getY(), getZ());
    }

    private final net.minecraft.nbt.CompoundTag persistentData = new net.minecraft.nbt.CompoundTag();

    /** NeoForge: data mods keep on the entity across saves. */
    public net.minecraft.nbt.CompoundTag getPersistentData() {
        return this.persistentData;
    }
}
