// Stand-in for Minecraft's Structure: decides where in a chunk a structure starts and which pieces it has.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(final StructureSettings settings) {
        this.settings = settings;
    }

    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(
            final RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.CODEC.forGetter(structure -> structure.settings);
    }

    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    /** Biome checks are left to the caller here, so this is the structure's own answer. */
    public Optional<GenerationStub> findValidGenerationPoint(final GenerationContext context) {
        return findGenerationPoint(context);
    }

    public abstract StructureType<?> type();

    /** The biomes the structure may start in, as written in data: a biome id or a #tag. */
    public record StructureSettings(String biomes) {
        public static final MapCodec<StructureSettings> CODEC = Codec.STRING.fieldOf("biomes")
                .xmap(StructureSettings::new, StructureSettings::biomes);
    }

    public record GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState, WorldgenRandom random,
            ChunkPos chunkPos, LevelHeightAccessor heightAccessor) {
    }

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
        public StructurePiecesBuilder getPiecesBuilder() {
            final StructurePiecesBuilder builder = new StructurePiecesBuilder();
            this.generator.accept(builder);
            return builder;
        }
    }
}
