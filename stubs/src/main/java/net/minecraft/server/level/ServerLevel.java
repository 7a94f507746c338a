// Stand-in for Minecraft's ServerLevel: a level of a server, registered in the server's levels by dimension.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final java.util.List<net.minecraft.world.entity.Entity> entities = new java.util.ArrayList<>();

    /** A level whose generator is a plain one over the level's own blocks, sea level 63. */
    public ServerLevel(final MinecraftServer server, final ResourceKey<Level> dimension, final int minBuildHeight,
            final int height) {
        this(server, dimension, minBuildHeight, height, null);
    }

    public ServerLevel(final MinecraftServer server, final ResourceKey<Level> dimension, final int minBuildHeight,
            final int height, final net.minecraft.world.level.chunk.ChunkGenerator generator) {
        super(dimension, false, minBuildHeight, height);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this,
                generator != null ? generator : new net.minecraft.world.level.chunk.ChunkGenerator(this, 63));
        server.levels.put(dimension, this);
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    /** Adds the entity to the level; false when it is already in it. */
    public boolean addFreshEntity(final net.minecraft.world.entity.Entity entity) {
        if (this.entities.contains(entity)) {
            return false;
        }
        return this.entities.add(entity);
    }

    /** The entities of that class whose position lies in the box. */
    public <T extends net.minecraft.world.entity.Entity> java.util.List<T> getEntitiesOfClass(final Class<T> type,
            final net.minecraft.world.phys.AABB box) {
        return this.entities.stream().filter(type::isInstance)
                .filter(entity -> box.contains(entity.getX(), entity.getY(), entity.getZ())).map(type::cast).toList();
    }

    /** Difficulty is not modelled by position: every place has the same. */
    public net.minecraft.world.DifficultyInstance getCurrentDifficultyAt(final net.minecraft.core.BlockPos pos) {
        return new net.minecraft.world.DifficultyInstance(net.minecraft.world.Difficulty.NORMAL);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return server.getRecipeManager();
    }

    @Override
    public java.util.List<ServerPlayer> players() {
        return getEntitiesOfClass(ServerPlayer.class, new net.minecraft.world.phys.AABB(Double.NEGATIVE_INFINITY,
                Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY,
                Double.POSITIVE_INFINITY));
    }

    /** Sends particles to the players near the point; returns how many players it was sent to (no renderer here). */
    public <T extends net.minecraft.core.particles.ParticleOptions> int sendParticles(final T particle, final double x,
            final double y, final double z, final int count, final double dx, final double dy, final double dz,
            final double speed) {
        return (int) players().stream().filter(player -> player.distanceToSqr(x, y, z) < 32.0 * 32.0).count();
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    /** The entity of this level with that id, or null. */
    public net.minecraft.world.entity.Entity getEntity(final java.util.UUID id) {
        return getEntitiesOfClass(net.minecraft.world.entity.Entity.class,
                new net.minecraft.world.phys.AABB(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
                        Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY))
                .stream().filter(entity -> entity.getUUID().equals(id)).findFirst().orElse(null);
    }
}
