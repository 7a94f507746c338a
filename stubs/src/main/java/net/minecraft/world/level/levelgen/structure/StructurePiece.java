// Stand-in for Minecraft's StructurePiece: a bounded part of a structure that writes its blocks chunk by chunk.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    protected BoundingBox boundingBox;
    protected int genDepth;
    private final StructurePieceType type;
    private Direction orientation;

    protected StructurePiece(final StructurePieceType type, final int genDepth, final BoundingBox boundingBox) {
        this.type = type;
        this.genDepth = genDepth;
        this.boundingBox = boundingBox;
    }

    /** Reads the box ("BB") and depth ("GD") that createTag wrote. */
    public StructurePiece(final StructurePieceType type, final CompoundTag tag) {
        this(type, tag.getInt("GD"), box(tag.get("BB")));
    }

    /**
     * Reads "BB" as a compound of MinX…MaxZ ints. Minecraft stores it as an array of six ints, so
     * a saved piece does not load across the two.
     */
    private static BoundingBox box(final Tag tag) {
        if (!(tag instanceof CompoundTag bb)) {
            throw new IllegalArgumentException("Missing saved bounding box");
        }
        return new BoundingBox(bb.getInt("MinX"), bb.getInt("MinY"), bb.getInt("MinZ"),
                bb.getInt("MaxX"), bb.getInt("MaxY"), bb.getInt("MaxZ"));
    }

    public final CompoundTag createTag(final StructurePieceSerializationContext context) {
        final CompoundTag tag = new CompoundTag();
        final ResourceLocation id = BuiltInRegistries.STRUCTURE_PIECE.getKey(this.type);
        if (id != null) {
            tag.putString("id", id.toString());
        }
        final CompoundTag bb = new CompoundTag();
        bb.putInt("MinX", this.boundingBox.minX());
        bb.putInt("MinY", this.boundingBox.minY());
        bb.putInt("MinZ", this.boundingBox.minZ());
        bb.putInt("MaxX", this.boundingBox.maxX());
        bb.putInt("MaxY", this.boundingBox.maxY());
        bb.putInt("MaxZ", this.boundingBox.maxZ());
        tag.put("BB", bb);
        // Orientation is not saved here; Minecraft also writes it under "O", with -1 for none.
        tag.putInt("GD", this.genDepth);
        addAdditionalSaveData(context, tag);
        return tag;
    }

    protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);

    public abstract void postProcess(WorldGenLevel level, StructureManager structureManager,
            ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos);

    public BoundingBox getBoundingBox() {
        return this.boundingBox;
    }

    public StructurePieceType getType() {
        return this.type;
    }

    /** Null means the piece is placed as written, without rotation or mirroring. */
    public void setOrientation(final Direction orientation) {
        // This stub only stores the direction. In Minecraft, setting it also sets the piece's
        // mirror and rotation.
        this.orientation = orientation;
    }
}
