/*
 * Holds one arch's parameters, saves and restores them in NBT, and carves a tube-shaped band of
 * blocks along a curved centre line, one chunk at a time. The first constructor derives the
 * bounding box from the parameters; the loading constructor re-derives it and throws if it differs
 * from the saved box or any value is out of range. postProcess visits only columns inside the box,
 * the chunk box and the chunk, tests each block against a noise-roughened radius around the centre
 * curve, and places palette or accent states on replaceable blocks without block entities.
 */
package brirevik.core.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.synth.SimplexNoise;

public final class ArchPiece extends StructurePiece {
    /**
     * Centre column of the arch; y0 and y1 are the heights at its two ends and rise the extra
     * height added at mid-span.
     */
    private final int x;
    private final int z;
    private final int y0;
    private final int y1;
    private final int rise;
    private final int length;
    private final int radius;
    /**
     * 0 or 1, choosing which of the two diagonals the arch follows.
     */
    private final int direction;
    private final double frequency;
    /**
     * Seeds both the roughness noise and the per-block material choice, so every chunk rebuilds
     * the same shape.
     */
    private final long seed;
    private final ArchStructure.Config config;

    ArchPiece(
            int x,
            int z,
            int y0,
            int y1,
            int rise,
            int length,
            int radius,
            int direction,
            double frequency,
            long seed,
            ArchStructure.Config config) {
        // bounds throws IllegalArgumentException for out-of-range length or radius before any
        // field is set.
        super(WorldgenCompatibility.ARCH_PIECE.get(), 0,
                bounds(x, z, y0, y1, rise, length, radius));
        this.x = x;
        this.z = z;
        this.y0 = y0;
        this.y1 = y1;
        this.rise = rise;
        this.length = length;
        this.radius = radius;
        this.direction = direction;
        this.frequency = frequency;
        this.seed = seed;
        this.config = config;
        // postProcess works in absolute world coordinates and uses no orientation transform.
        this.setOrientation(null);
    }

    ArchPiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(WorldgenCompatibility.ARCH_PIECE.get(), tag);
        this.x = tag.getInt("CenterX");
        this.z = tag.getInt("CenterZ");
        this.y0 = tag.getInt("Y0");
        this.y1 = tag.getInt("Y1");
        this.rise = tag.getInt("Rise");
        this.length = tag.getInt("Length");
        this.radius = tag.getInt("Radius");
        this.direction = tag.getInt("Diagonal");
        this.frequency = tag.getDouble("Frequency");
        this.seed = tag.getLong("ShapeSeed");
        // Registry-aware ops let block providers and predicates resolve registry references; a
        // decode failure throws.
        this.config = ArchStructure.Config.CODEC.parse(
                context.registryAccess().createSerializationContext(NbtOps.INSTANCE),
                tag.get("Config")).getOrThrow();
        // Called only for its range check on length and radius.
        ArchGeometry.horizontalBound(this.length, this.radius);
        // Same rise range as the Config codec; frequency must be finite and in (0, 1].
        if (this.rise < 1 || this.rise > 220 || this.direction < 0 || this.direction > 1
                || !Double.isFinite(this.frequency) || this.frequency <= 0.0D
                || this.frequency > 1.0D) {
            throw new IllegalArgumentException("Invalid saved Createch arch geometry");
        }
        // A saved box that disagrees with the saved geometry is refused.
        if (!this.boundingBox.equals(bounds(this.x, this.z, this.y0, this.y1,
                this.rise, this.length, this.radius))) {
            throw new IllegalArgumentException("Createch arch bounds do not match saved geometry");
        }
    }

    /**
     * Example: length 100 and radius 5 give ceil(100 * 0.5 * 0.7071) + 5 = 36 + 5 = 41 blocks each
     * side; rise tops the higher end because the sine term peaks at mid-span.
     */
    private static BoundingBox bounds(
            int x, int z, int y0, int y1, int rise, int length, int radius) {
        int horizontal = ArchGeometry.horizontalBound(length, radius);
        return new BoundingBox(x - horizontal, Math.min(y0, y1) - radius,
                z - horizontal, x + horizontal, Math.max(y0, y1) + rise + radius,
                z + horizontal);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context,
                                         CompoundTag tag) {
        // Keys must match those read by the loading constructor.
        tag.putInt("CenterX", this.x); tag.putInt("CenterZ", this.z);
        tag.putInt("Y0", this.y0); tag.putInt("Y1", this.y1);
        tag.putInt("Rise", this.rise); tag.putInt("Length", this.length);
        tag.putInt("Radius", this.radius); tag.putInt("Diagonal", this.direction);
        tag.putDouble("Frequency", this.frequency); tag.putLong("ShapeSeed", this.seed);
        tag.put("Config", ArchStructure.Config.CODEC.encodeStart(
                        context.registryAccess().createSerializationContext(NbtOps.INSTANCE), this.config)
                .getOrThrow());
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager manager,
                            ChunkGenerator generator, RandomSource ignored, BoundingBox chunk,
                            ChunkPos chunkPos, BlockPos origin) {
        // If the three boxes do not overlap, min exceeds max and no block is touched.
        int minX = Math.max(this.boundingBox.minX(), Math.max(chunk.minX(), chunkPos.getMinBlockX()));
        int maxX = Math.min(this.boundingBox.maxX(), Math.min(chunk.maxX(), chunkPos.getMaxBlockX()));
        int minZ = Math.max(this.boundingBox.minZ(), Math.max(chunk.minZ(), chunkPos.getMinBlockZ()));
        int maxZ = Math.min(this.boundingBox.maxZ(), Math.min(chunk.maxZ(), chunkPos.getMaxBlockZ()));
        // Both sources are rebuilt from the same seed in every chunk, so blocks along chunk
        // borders line up.
        SimplexNoise roughness = new SimplexNoise(RandomSource.create(this.seed));
        RandomSource material = RandomSource.create(this.seed);
        BlockPos.MutableBlockPos position = new BlockPos.MutableBlockPos();
        for (int px = minX; px <= maxX; px++) {
            for (int pz = minZ; pz <= maxZ; pz++) {
                // Position along the diagonal as a fraction of length, with the centre at 0.5;
                // direction 0, dx = dz = 10, length 100 gives 14.14 / 100 + 0.5 = 0.64.
                double w = ArchGeometry.along(px - this.x, pz - this.z, this.direction) / length + 0.5D;
                double span = ArchGeometry.across(px - this.x, pz - this.z, this.direction);
                // Skips columns beyond either end or more than radius to the side.
                if (w < 0.0D || w > 1.0D || Math.abs(span) > this.radius) {
                    continue;
                }
                // Example: y0 60, y1 70, rise 40 give 65 + 40 = 105 at w = 0.5.
                double center = ArchGeometry.centerY(w, this.y0, this.y1, this.rise);
                // The vertical range is clamped to the build height and to the chunk box.
                int startY = Math.max(level.getMinBuildHeight(), Math.max(chunk.minY(),
                        (int) Math.ceil(center - this.radius)));
                int endY = Math.min(level.getMaxBuildHeight() - 1, Math.min(chunk.maxY(),
                        (int) Math.floor(center + this.radius)));
                for (int py = startY; py <= endY; py++) {
                    double dy = py - center;
                    // The radius is 0.9 of itself plus a tenth of the noise value, roughening the
                    // surface.
                    double local = this.radius * (0.9D + 0.1D * roughness.getValue(
                            px * frequency, py * frequency, pz * frequency));
                    // Squared distance from the centre in the cross-section, sideways offset plus
                    // vertical offset.
                    double squared = span * span + dy * dy;
                    if (squared > local * local) {
                        continue;
                    }
                    position.set(px, py, pz);
                    if (!level.ensureCanWrite(position)) {
                        continue;
                    }
                    BlockState previous = level.getBlockState(position);
                    // Blocks with block entities are never replaced.
                    if (!previous.hasBlockEntity()
                            && this.config.replaceable().test(level, position)) {
                        // Reseeding per position makes the choice depend only on the seed and the
                        // position, not on visit order.
                        material.setSeed(this.seed ^ position.asLong());
                        // Accents appear only in the outer shell, beyond 0.8 of the local radius,
                        // since 0.64 is 0.8 squared.
                        boolean accent = squared > local * local * 0.64D
                                && material.nextFloat() < this.config.accentChance();
                        BlockState selected = (accent ? this.config.accents() : this.config.palette())
                                .getState(material, position);
                        // UPDATE_CLIENTS sends the change to clients without neighbour updates.
                        level.setBlock(position, selected, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
    }
}
