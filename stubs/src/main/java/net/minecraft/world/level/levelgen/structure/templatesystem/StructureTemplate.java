// Stand-in for Minecraft's StructureTemplate: a template's block and entity entries, run through the placement's
// processors (rotation and mirroring of positions are not modelled: entries are offset only).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class StructureTemplate {
    /**
     * Each block entry, moved to the world by the offset, goes through every processor in turn (a null drops it);
     * then each processor finalizes the whole list, given the original entries of those kept.
     */
    public static List<StructureBlockInfo> processBlockInfos(final ServerLevelAccessor level, final BlockPos offset,
            final BlockPos pos, final StructurePlaceSettings settings, final List<StructureBlockInfo> blockInfos) {
        List<StructureBlockInfo> processed = new ArrayList<>();
        final List<StructureBlockInfo> originals = new ArrayList<>();
        for (final StructureBlockInfo info : blockInfos) {
            StructureBlockInfo current = new StructureBlockInfo(offset(info.pos(), offset), info.state(),
                    info.nbt() == null ? null : info.nbt().copy());
            for (final StructureProcessor processor : settings.getProcessors()) {
                current = processor.process(level, offset, pos, info, current, settings, null);
                if (current == null) {
                    break;
                }
            }
            if (current != null) {
                processed.add(current);
                originals.add(info);
            }
        }
        for (final StructureProcessor processor : settings.getProcessors()) {
            processed = processor.finalizeProcessing(level, offset, pos, originals, processed, settings);
        }
        return processed;
    }

    /** Each entity entry, moved to the world by the offset, goes through every processor in turn (a null drops it). */
    public static List<StructureEntityInfo> processEntityInfos(final ServerLevelAccessor level, final BlockPos offset,
            final StructurePlaceSettings settings, final List<StructureEntityInfo> entityInfos) {
        final List<StructureEntityInfo> result = new ArrayList<>();
        for (final StructureEntityInfo info : entityInfos) {
            final BlockPos blockPos = offset(info.blockPos, offset);
            StructureEntityInfo current = new StructureEntityInfo(info.pos.add(new Vec3(offset.getX(), offset.getY(),
                    offset.getZ())), blockPos, info.nbt.copy());
            for (final StructureProcessor processor : settings.getProcessors()) {
                current = processor.processEntity(level, offset, info, current, settings, null);
                if (current == null) {
                    break;
                }
            }
            if (current != null) {
                result.add(current);
            }
        }
        return result;
    }

    private static BlockPos offset(final BlockPos pos, final BlockPos offset) {
        return new BlockPos(pos.getX() + offset.getX(), pos.getY() + offset.getY(), pos.getZ() + offset.getZ());
    }

    /** One block of a template: where, which state, and its block entity data (or null). */
    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}

    /** One entity of a template: its exact position, its block position and its saved data (with "id"). */
    public static class StructureEntityInfo {
        public final Vec3 pos;
        public final BlockPos blockPos;
        public final CompoundTag nbt;

        public StructureEntityInfo(final Vec3 pos, final BlockPos blockPos, final CompoundTag nbt) {
            this.pos = pos;
            this.blockPos = blockPos;
            this.nbt = nbt;
        }
    }
}
