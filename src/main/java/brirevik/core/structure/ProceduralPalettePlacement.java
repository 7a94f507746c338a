/*
 * Wraps a block placement operation so procedural structure generation can swap in a
 * palette-chosen state. Outside a WorldGenLevel, or when StructurePaletteAuthority returns no
 * piece, the original call runs with the requested state. Otherwise the substituted state is
 * placed. If that succeeds, the piece's block entity NBT is applied, and pipe plants are flagged
 * for chunk post-processing.
 */
package brirevik.core.structure;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.dries007.tfc.common.blocks.plant.PipePlantBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class ProceduralPalettePlacement
{
    private ProceduralPalettePlacement() {}

    public static boolean place(ResourceLocation profile, LevelAccessor level, BlockPos position, BlockState state, int flags, Operation<Boolean> original)
    {
        if (!(level instanceof WorldGenLevel world))
            return original.call(level, position, state, flags);
        StructureTemplate.StructureBlockInfo piece = StructurePaletteAuthority.prepareProcedural(profile, world, position, state);
        if (piece == null)
            return original.call(world, position, state, flags);
        // A failed placement returns false without applying any NBT.
        boolean placed = original.call(world, position, piece.state(), flags);
        if (!placed)
            return false;
        // Shifting by 4 turns block into chunk coordinates (x 37 gives 2, x -1 gives -1). With
        // create set to false, this may return null, which the later branches check.
        ChunkAccess writtenChunk = world.getChunk(position.getX() >> 4, position.getZ() >> 4, ChunkStatus.EMPTY, false);
        if (piece.nbt() != null)
        {
            BlockEntity entity = world.getBlockEntity(position);
            if (entity != null)
            {
                // The NBT goes into the existing block entity, and setChanged marks it dirty.
                entity.loadWithComponents(piece.nbt(), world.registryAccess());
                entity.setChanged();
            }
            else if (writtenChunk != null)
            {
                // With no block entity yet, the NBT is stored on the chunk instead.
                writtenChunk.setBlockEntityNbt(piece.nbt());
            }
        }
        if (piece.state().getBlock() instanceof PipePlantBlock && writtenChunk != null)
        {
            // Pipe plants are flagged so chunk post-processing revisits this position.
            writtenChunk.markPosForPostprocessing(position);
        }
        return true;
    }
}
