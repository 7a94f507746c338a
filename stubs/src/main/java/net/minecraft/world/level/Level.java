// Stand-in for Minecraft's Level: a dimension whose block states and block entities live in in-memory chunks.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class Level implements LevelAccessor {
    private final ResourceKey<Level> dimension;
    public final boolean isClientSide;
    private final int minBuildHeight;
    private final int height;
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private BlockPos spawnPos = BlockPos.ZERO;

    protected Level(final ResourceKey<Level> dimension, final boolean isClientSide, final int minBuildHeight,
            final int height) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.minBuildHeight = minBuildHeight;
        this.height = height;
    }

    /** Where the level's profiler comes from; nothing is profiled here, so the inactive profiler. */
    private final java.util.function.Supplier<net.minecraft.util.profiling.ProfilerFiller> profiler =
            () -> net.minecraft.util.profiling.InactiveProfiler.INSTANCE;

    public net.minecraft.util.profiling.ProfilerFiller getProfiler() {
        return this.profiler.get();
    }

    public ResourceKey<Level> dimension() {
        return this.dimension;
    }

    public boolean isClientSide() {
        return this.isClientSide;
    }

    /** Only a server level has a server. */
    public MinecraftServer getServer() {
        return null;
    }

    public abstract RecipeManager getRecipeManager();

    private long gameTime;
    private final net.minecraft.world.TickRateManager tickRateManager = new net.minecraft.world.TickRateManager();

    public long getGameTime() {
        return this.gameTime;
    }

    public void setGameTime(final long gameTime) {
        this.gameTime = gameTime;
    }

    public net.minecraft.world.TickRateManager tickRateManager() {
        return this.tickRateManager;
    }

    /** The server's registries, or the built-in ones for a level without a server. */
    public net.minecraft.core.RegistryAccess registryAccess() {
        return getServer() != null ? getServer().registryAccess()
                : net.minecraft.core.RegistryAccess.fromRegistryOfRegistries(net.minecraft.core.registries.BuiltInRegistries.REGISTRY);
    }

    /** Puts the block entity in its chunk at its position, in this level. */
    public void setBlockEntity(final BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        getChunkAt(blockEntity.getBlockPos()).getBlockEntities().put(blockEntity.getBlockPos(), blockEntity);
    }

    /** NeoForge: the capability the block (or its block entity) at that position exposes for the context. */
    public <T, C> T getCapability(final net.neoforged.neoforge.capabilities.BlockCapability<T, C> capability,
            final BlockPos pos, final C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION,
            net.minecraft.resources.ResourceLocation.withDefaultNamespace("overworld"));

    /** What an explosion breaks: nothing, or blocks. */
    public enum ExplosionInteraction {
        NONE, BLOCK
    }

    private final java.util.List<net.minecraft.world.entity.Entity> entities = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The level's random source (a public field, as in Minecraft). */
    public net.minecraft.util.RandomSource random = net.minecraft.util.RandomSource.create(0L);

    /**
     * Seeded with 0, so every level gives the same sequence of values, where Minecraft seeds a
     * level's random unpredictably.
     */
    public net.minecraft.util.RandomSource getRandom() {
        return this.random;
    }

    /** Adds the entity to this level's entities; returns whether it was added. */
    public boolean addFreshEntity(final net.minecraft.world.entity.Entity entity) {
        return entity.level() == this && !this.entities.contains(entity) && this.entities.add(entity);
    }

    public <T extends net.minecraft.world.entity.Entity> java.util.List<T> getEntitiesOfClass(final Class<T> type,
            final net.minecraft.world.phys.AABB box) {
        // An entity counts when its position point lies in the box. Minecraft takes entities whose
        // bounding box meets the box, so an entity that touches the box only with its hitbox is
        // missed here.
        return this.entities.stream().filter(type::isInstance)
                .filter(entity -> box.contains(entity.getX(), entity.getY(), entity.getZ())).map(type::cast).toList();
    }

    public java.util.List<? extends net.minecraft.world.entity.player.Player> players() {
        return getEntitiesOfClass(net.minecraft.world.entity.player.Player.class,
                new net.minecraft.world.phys.AABB(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
                        Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY,
                        Double.POSITIVE_INFINITY));
    }

    /** The nearest player within distance of the point (spectators too when not excluded), or null. */
    public net.minecraft.world.entity.player.Player getNearestPlayer(final double x, final double y, final double z,
            final double distance, final boolean excludeSpectators) {
        net.minecraft.world.entity.player.Player nearest = null;
        // The tests use <= where Minecraft's are strict. A player exactly at the given distance is
        // found, and of equally near players the last in players() wins rather than the first. A
        // negative distance means no limit, as in Minecraft.
        double best = distance < 0.0 ? Double.MAX_VALUE : distance * distance;
        for (final net.minecraft.world.entity.player.Player player : players()) {
            final double squared = player.distanceToSqr(x, y, z);
            if ((!excludeSpectators || !player.isSpectator()) && squared <= best) {
                best = squared;
                nearest = player;
            }
        }
        return nearest;
    }

    /** With BLOCK interaction, every block whose centre lies within radius of the point is destroyed. */
    public void explode(final net.minecraft.world.entity.Entity source, final double x, final double y, final double z,
            final float radius, final ExplosionInteraction interaction) {
        if (interaction != ExplosionInteraction.BLOCK) {
            return;
        }
        // Unlike Minecraft's ray-cast explosion, this models no blast resistance, drops, fire or
        // damage to entities; every block whose centre lies in the sphere is simply set to air.
        final int reach = (int) Math.ceil(radius);
        final BlockPos center = BlockPos.containing(x, y, z);
        for (int dx = -reach; dx <= reach; dx++) {
            for (int dy = -reach; dy <= reach; dy++) {
                for (int dz = -reach; dz <= reach; dz++) {
                    final BlockPos pos = center.offset(dx, dy, dz);
                    final double ex = pos.getX() + 0.5 - x;
                    final double ey = pos.getY() + 0.5 - y;
                    final double ez = pos.getZ() + 0.5 - z;
                    if (ex * ex + ey * ey + ez * ez <= radius * radius) {
                        setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                    }
                }
            }
        }
    }

    /** Plays a sound to players near pos; there is no sound engine here. */
    public void playSound(final net.minecraft.world.entity.player.Player except, final BlockPos pos,
            final net.minecraft.sounds.SoundEvent sound, final net.minecraft.sounds.SoundSource source,
            final float volume, final float pitch) {
    }

    public BlockPos getSharedSpawnPos() {
        return this.spawnPos;
    }

    public void setDefaultSpawnPos(final BlockPos pos, final float angle) {
        // The angle is dropped here; Minecraft stores it with the spawn position.
        this.spawnPos = pos.immutable();
    }

    @Override
    public int getMinBuildHeight() {
        return this.minBuildHeight;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public boolean hasChunk(final int chunkX, final int chunkZ) {
        return this.chunks.containsKey(new ChunkPos(chunkX, chunkZ));
    }

    /** Loads (creates empty) the chunk if it is not loaded yet, as a synchronous chunk load would. */
    public LevelChunk getChunk(final int chunkX, final int chunkZ) {
        return this.chunks.computeIfAbsent(new ChunkPos(chunkX, chunkZ), pos -> new LevelChunk(this, pos));
    }

    @Override
    public net.minecraft.world.level.chunk.ChunkAccess getChunk(final int chunkX, final int chunkZ,
            final net.minecraft.world.level.chunk.status.ChunkStatus status, final boolean require) {
        return require || hasChunk(chunkX, chunkZ) ? getChunk(chunkX, chunkZ) : null;
    }

    private LevelChunk getChunkAt(final BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    @Override
    public BlockState getBlockState(final BlockPos pos) {
        // Outside the build height this gives plain air, where Minecraft gives void air.
        return isOutsideBuildHeight(pos) ? Blocks.AIR.defaultBlockState() : getChunkAt(pos).getBlockState(pos);
    }

    public boolean setBlockAndUpdate(final BlockPos pos, final BlockState state) {
        return setBlock(pos, state, 3);
    }

    public BlockEntity getBlockEntity(final BlockPos pos) {
        return isOutsideBuildHeight(pos) ? null : getChunkAt(pos).getBlockEntities().get(pos);
    }

    @Override
    public boolean setBlock(final BlockPos pos, final BlockState state, final int flags) {
        return setBlock(pos, state, flags, 512);
    }

    /**
     * Unless UPDATE_KNOWN_SHAPE is set, each neighbour is asked to update its shape against the new state, and
     * a neighbour that changes is written back the same way, down to recursionLeft levels.
     */
    @Override
    public boolean setBlock(final BlockPos pos, final BlockState state, final int flags, final int recursionLeft) {
        if (isOutsideBuildHeight(pos) || getChunkAt(pos).setBlockState(pos, state) == null) {
            return false;
        }
        // Only shape updates are modelled. Minecraft would also send neighbour-changed updates for
        // UPDATE_NEIGHBORS, update lighting and notify clients, and none of that happens here.
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            for (final Direction direction : Direction.values()) {
                final BlockPos neighborPos = pos.relative(direction);
                final BlockState neighbor = getBlockState(neighborPos);
                final BlockState updated = neighbor.updateShape(direction.getOpposite(), state, this, neighborPos, pos);
                if (updated != neighbor) {
                    setBlock(neighborPos, updated, flags & ~Block.UPDATE_NEIGHBORS, recursionLeft - 1);
                }
            }
        }
        return true;
    }

    public static final ResourceKey<Level> NETHER = ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION,
            net.minecraft.resources.ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION,
            net.minecraft.resources.ResourceLocation.withDefaultNamespace("the_end"));

    private volatile boolean raining;
    private net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> biome =
            net.minecraft.core.Holder.direct(new net.minecraft.world.level.biome.Biome(0.8F, 0.4F));

    public boolean isRaining() {
        return this.raining;
    }

    public void setRaining(final boolean raining) {
        this.raining = raining;
    }

    /** The whole level is one biome here (plains-like by default). */
    @Override
    public net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> getBiome(final BlockPos pos) {
        return this.biome;
    }

    public void setBiome(final net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> biome) {
        this.biome = biome;
    }

    /** The entries of one of the server's registries (none on a level without a server). */
    public <T> net.minecraft.core.HolderLookup.RegistryLookup<T> holderLookup(
            final ResourceKey<? extends net.minecraft.core.Registry<? extends T>> key) {
        final net.minecraft.core.Registry<T> registry = getServer() == null
                ? net.minecraft.core.RegistryAccess.fromRegistryOfRegistries(
                        net.minecraft.core.registries.BuiltInRegistries.REGISTRY).registryOrThrow(key)
                : getServer().registryAccess().registryOrThrow(key);
        return entry -> {
            final T value = registry.getOptional(entry.location()).orElse(null);
            if (value == null) throw new IllegalStateException("Missing element " + entry);
            return (net.minecraft.core.Holder.Reference<T>) registry.wrapAsHolder(value);
        };
    }

    /** True when no non-air block's cell intersects the box. */
    public boolean noBlockCollision(final net.minecraft.world.entity.Entity entity, final net.minecraft.world.phys.AABB box) {
        // Every non-air block counts as a full cube and the entity is ignored. Minecraft tests
        // each block's collision shape, so a flower or grass blocks the box here but not in the
        // game.
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    if (!getBlockState(new BlockPos(x, y, z)).isAir()) return false;
                }
            }
        }
        return true;
    }
}
