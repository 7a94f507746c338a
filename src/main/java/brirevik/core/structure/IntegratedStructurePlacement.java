/*
 * Helpers for templates placed under the integrated land, ocean and stronghold palettes. owns
 * tells whether StructurePaletteAuthority picked one of those palettes for a placement.
 * removeUnsupportedWithoutFluidPropagation clears blocks that can no longer survive beside an air
 * or fluid entry. inside limits its edits to the build height and the placement bounding box.
 */
package brirevik.core.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class IntegratedStructurePlacement
{
    private IntegratedStructurePlacement() {}

    /**
     * True when any of the three named palettes was selected for these settings.
     */
    public static boolean owns(StructurePlaceSettings settings)
    {
        return StructurePaletteAuthority.selectedAny(settings, "idas_land", "idas_ocean", "integrated_stronghold");
    }

    /**
     * For an air or fluid entry, removes the unsupported blocks stacked above it and its unsupported horizontal
     * neighbours, writing directly to the chunk so no neighbour or fluid updates are triggered.
     */
    public static void removeUnsupportedWithoutFluidPropagation(LevelReader level, StructureTemplate.StructureBlockInfo info, StructurePlaceSettings settings)
    {
        // A solid, fluid-free entry still supports its neighbours, so nothing needs checking.
        if (!info.state().isAir() && info.state().getFluidState().isEmpty())
            return;
        BlockPos entryPoint = info.pos();
        // During world generation, an entry outside the region's center chunk is skipped.
        if (level instanceof WorldGenRegion region && !region.getCenter().equals(new ChunkPos(entryPoint)))
            return;
        BlockPos.MutableBlockPos position = entryPoint.mutable().move(Direction.UP);
        // Walks upward one block at a time. If the two blocks above fail canSurvive and the third
        // passes, the two are cleared and the loop stops at the third.
        while (inside(level, position, settings))
        {
            BlockState above = level.getBlockState(position);
            if (above.canSurvive(level, position))
                break;
            ChunkAccess chunk = level.getChunk(position);
            chunk.setBlockState(position, Blocks.AIR.defaultBlockState(), false);
            position.move(Direction.UP);
        }
        for (Direction direction : Direction.Plane.HORIZONTAL)
        {
            // The mutable position is reset to the entry each time, so only the four direct
            // neighbours are checked, never further blocks attached to them.
            position.set(entryPoint).move(direction);
            if (!inside(level, position, settings))
                continue;
            ChunkAccess chunk = level.getChunk(position);
            BlockState attached = chunk.getBlockState(position);
            if (!attached.canSurvive(level, position))
                chunk.setBlockState(position, Blocks.AIR.defaultBlockState(), false);
        }
    }

    /**
     * A null bounding box leaves only the build height as a limit; the maximum height is
     * exclusive.
     */
    private static boolean inside(LevelReader level, BlockPos position, StructurePlaceSettings settings)
    {
        return position.getY() >= level.getMinBuildHeight() && position.getY() < level.getMaxBuildHeight()
                && (settings.getBoundingBox() == null || settings.getBoundingBox().isInside(position));
    }
}
