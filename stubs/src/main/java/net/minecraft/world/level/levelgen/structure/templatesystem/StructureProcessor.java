// Stand-in for Minecraft's StructureProcessor: rewrites a template's blocks and entities as they are placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class StructureProcessor {
    /** The block to place instead of current, or null to place none; by default current unchanged. */
    public StructureTemplate.StructureBlockInfo process(final LevelReader level, final BlockPos offset, final BlockPos pos,
            final StructureTemplate.StructureBlockInfo blockInfo, final StructureTemplate.StructureBlockInfo relativeBlockInfo,
            final StructurePlaceSettings settings, final StructureTemplate template) {
        return relativeBlockInfo;
    }

    /** The entity to place instead of current, or null to place none; by default current unchanged. */
    public StructureTemplate.StructureEntityInfo processEntity(final LevelReader world, final BlockPos seedPos,
            final StructureTemplate.StructureEntityInfo rawEntityInfo, final StructureTemplate.StructureEntityInfo entityInfo,
            final StructurePlaceSettings placementSettings, final StructureTemplate template) {
        return entityInfo;
    }

    /** Runs once over the whole processed list; by default returns it unchanged. */
    public List<StructureTemplate.StructureBlockInfo> finalizeProcessing(final ServerLevelAccessor serverLevel,
            final BlockPos offset, final BlockPos pos, final List<StructureTemplate.StructureBlockInfo> originalBlockInfos,
            final List<StructureTemplate.StructureBlockInfo> processedBlockInfos, final StructurePlaceSettings settings) {
        return processedBlockInfos;
    }

    protected abstract StructureProcessorType<?> getType();
}
