// Stand-in for Create: Rock & Stone's DepositStructure: an ore deposit structure started in the middle of a chunk.
package com.bmaster.createrns.content.deposit.worldgen;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class DepositStructure extends Structure {
    public DepositStructure(final StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(final GenerationContext context) {
        final BlockPos start = new BlockPos(context.chunkPos().getMiddleBlockX(), 0,
                context.chunkPos().getMiddleBlockZ());
        return Optional.of(new GenerationStub(start, builder -> {
        }));
    }

    @Override
    public StructureType<?> type() {
        return null;
    }
}
