// Stand-in for Minecraft's Feature: a placeable world generation feature with a codec for its configuration.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> configCodec;

    public Feature(final Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    public abstract boolean place(FeaturePlaceContext<FC> context);

    /** How a configured feature is placed: nothing happens where the level refuses writes. */
    public boolean place(final FC config, final WorldGenLevel level, final ChunkGenerator chunkGenerator,
            final RandomSource random, final BlockPos origin) {
        return level.ensureCanWrite(origin)
                && place(new FeaturePlaceContext<>(level, chunkGenerator, random, origin, config));
    }
}
