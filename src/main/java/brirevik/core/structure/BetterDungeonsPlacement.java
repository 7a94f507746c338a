/*
 * Wraps Better Dungeons block placement so that generated blocks go through the betterdungeons
 * palette profile. Both placement wrappers ask StructurePaletteAuthority.prepareProcedural for a
 * replacement. When it returns one, they place its state through the wrapped original call and
 * then write its block-entity tag into the chunk through storeNewBlockEntity. protectPlantOrSilk
 * separately reports whether a material is a cobweb, leaf block or regrowing plant while
 * native-ecology mode is on.
 */
package brirevik.core.structure;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.Optional;

import net.dries007.tfc.common.TFCTags;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class BetterDungeonsPlacement {
    public static final ResourceLocation PROFILE =
            ResourceLocation.fromNamespaceAndPath("brirevik", "betterdungeons");

    private BetterDungeonsPlacement() {
    }

    /**
     * Outside world generation, or when the authority has no replacement, the original call runs
     * with the untouched arguments. A null return from the original skips the block-entity write.
     */
    public static BlockState placeInChunk(
            LevelReader reader, ChunkAccess chunk, BlockPos pos, BlockState state,
            boolean moved, Operation<BlockState> original) {
        if (!(reader instanceof WorldGenLevel world)) {
            return original.call(chunk, pos, state, moved);
        }
        var info = StructurePaletteAuthority.prepareProcedural(PROFILE, world, pos, state);
        if (info == null) return original.call(chunk, pos, state, moved);
        BlockState replaced = original.call(chunk, pos, info.state(), moved);
        if (replaced != null) storeNewBlockEntity(world, chunk, info);
        return replaced;
    }

    /**
     * Follows the same flow as placeInChunk for a stair placement that returns an optional state;
     * the receiver is handed back to the original unchanged.
     */
    public static Optional<BlockState> placeStair(
            Object receiver, LevelReader reader, BlockPos pos, BlockState source,
            Operation<Optional<BlockState>> original) {
        if (!(reader instanceof WorldGenLevel world)) {
            return original.call(receiver, reader, pos, source);
        }
        var info = StructurePaletteAuthority.prepareProcedural(PROFILE, world, pos, source);
        if (info == null) return original.call(receiver, reader, pos, source);
        var replaced = original.call(receiver, reader, pos, info.state());
        if (replaced.isPresent()) {
            // Shifting by 4 turns block coordinates into chunk coordinates, for example x 37 to
            // chunk 2 and x -1 to chunk -1. The chunk is not required, so a null result skips the
            // write.
            ChunkAccess chunk = world.getChunk(pos.getX() >> 4, pos.getZ() >> 4,
                    ChunkStatus.EMPTY, false);
            if (chunk != null) storeNewBlockEntity(world, chunk, info);
        }
        return replaced;
    }

    /**
     * Reuses an existing block entity only when its type is valid for the new state, loading the
     * tag into it. Otherwise any old block entity is removed and the tag is set on the chunk.
     * Without a tag nothing happens; in every other case the chunk is marked unsaved.
     */
    private static void storeNewBlockEntity(
            WorldGenLevel world, ChunkAccess chunk, StructureTemplate.StructureBlockInfo info) {
        if (info.nbt() == null) return;
        BlockEntity existing = world.getBlockEntity(info.pos());
        if (existing != null && existing.getType().isValid(info.state())) {
            existing.loadWithComponents(info.nbt(), world.registryAccess());
            existing.setChanged();
        } else {
            if (existing != null) chunk.removeBlockEntity(info.pos());
            chunk.setBlockEntityNbt(info.nbt());
        }
        chunk.setUnsaved(true);
    }

    /**
     * Returns false for non-block materials or outside native-ecology mode. Otherwise it returns
     * true for cobwebs, leaves and TFC naturally regrowing plants, judged on the block's default
     * state.
     */
    public static boolean protectPlantOrSilk(WorldGenLevel world, Object material) {
        if (!(material instanceof Block block)
                || !StructurePaletteAuthority.nativeEcologyOnly(PROFILE, world)) {
            return false;
        }
        BlockState state = block.defaultBlockState();
        return block == Blocks.COBWEB || state.is(BlockTags.LEAVES)
                || state.is(TFCTags.Blocks.NATURAL_REGROWING_PLANTS);
    }
}
