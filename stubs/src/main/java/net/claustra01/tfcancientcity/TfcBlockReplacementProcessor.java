// Stand-in for TFC Ancient City's TfcBlockReplacementProcessor: once a city piece is processed, swaps its vanilla
// blocks for their TFC counterparts (the table is given here), keeping each block's data.
package net.claustra01.tfcancientcity;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class TfcBlockReplacementProcessor extends StructureProcessor {
    private final Map<Block, Block> replacements;

    public TfcBlockReplacementProcessor(final Map<Block, Block> replacements) {
        this.replacements = Map.copyOf(replacements);
    }

    @Override
    public List<StructureTemplate.StructureBlockInfo> finalizeProcessing(final ServerLevelAccessor world,
            final BlockPos origin, final BlockPos pivot, final List<StructureTemplate.StructureBlockInfo> original,
            final List<StructureTemplate.StructureBlockInfo> processed, final StructurePlaceSettings settings) {
        return processed.stream().map(info -> {
            final Block replacement = replacements.get(info.state().getBlock());
            return replacement == null ? info
                    : new StructureTemplate.StructureBlockInfo(info.pos(), replacement.defaultBlockState(), info.nbt());
        }).toList();
    }

    /** The processor is not registered or serialized in the stand-in. */
    @Override
    protected StructureProcessorType<?> getType() {
        throw new UnsupportedOperationException("TFC Ancient City's processor type is not registered here");
    }
}
