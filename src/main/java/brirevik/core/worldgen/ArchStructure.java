/*
 * A structure type that, for each candidate chunk, samples arch dimensions and a diagonal, finds
 * ground heights at both ends and returns a stub with one ArchPiece, or nothing when the arch
 * would not fit the build height. Config holds the size ranges, noise scale, block providers and
 * the replaceable predicate shared with the piece.
 */
package brirevik.core.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.util.valueproviders.FloatProvider;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public final class ArchStructure extends Structure {
    public static final MapCodec<ArchStructure> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    Structure.settingsCodec(instance),
                    Config.CODEC.fieldOf("config").forGetter(value -> value.config)
            ).apply(instance, ArchStructure::new));

    private final Config config;

    public ArchStructure(StructureSettings settings, Config config) {
        super(settings);
        this.config = config;
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        WorldgenRandom random = context.random();
        int length = config.length().sample(random);
        int rise = config.height().sample(random);
        int radius = config.thickness().sample(random);
        // Direction 0 puts the ends at (x - run, z - run) and (x + run, z + run); direction 1
        // flips the z offsets.
        int direction = random.nextBoolean() ? 0 : 1;
        int x = context.chunkPos().getMiddleBlockX();
        int z = context.chunkPos().getMiddleBlockZ();
        // Half the length projected onto each axis: length 100 gives round(35.36) = 35.
        int run = (int) Math.round(length / (2.0D * Math.sqrt(2.0D)));
        int signedRise = direction == 0 ? run : -run;
        int minimumY = context.heightAccessor().getMinBuildHeight();
        int maximumY = context.heightAccessor().getMaxBuildHeight();
        int y0 = floor(context, x - run, z - signedRise);
        int y1 = floor(context, x + run, z + signedRise);
        // Rejects ends at or below the minimum build height, which floor returns when it finds
        // nothing, and tops reaching the build limit.
        if (y0 <= minimumY || y1 <= minimumY || Math.max(y0, y1) + rise + radius >= maximumY) {
            return Optional.empty();
        }
        // Drawn only after the fit check, so rejected chunks consume fewer random values.
        double frequency = config.noiseFrequency().sample(random);
        long shapeSeed = random.nextLong();
        // The stub's origin sits midway between the end heights.
        BlockPos origin = new BlockPos(x, (y0 + y1) / 2, z);
        return Optional.of(new GenerationStub(origin, builder -> builder.addPiece(
                new ArchPiece(x, z, y0, y1, rise, length, radius, direction,
                        frequency, shapeSeed, config))));
    }

    /**
     * Ocean-floor height at x, z; when the heightmap reports a value near the world top, scans the
     * base column upward from sea level for the first solid block below air instead.
     */
    private static int floor(GenerationContext context, int x, int z) {
        // Minus one turns the heightmap's first-free height into the height of the top block.
        int raw = context.chunkGenerator().getBaseHeight(
                x, z, Heightmap.Types.OCEAN_FLOOR_WG, context.heightAccessor(), context.randomState()) - 1;
        int maximum = context.heightAccessor().getMaxBuildHeight();
        // Values within 8 blocks of the top are treated as unreliable and rescanned.
        if (raw < maximum - 8) {
            return raw;
        }
        NoiseColumn column = context.chunkGenerator().getBaseColumn(
                x, z, context.heightAccessor(), context.randomState());
        // The scan starts at sea level, or one above the minimum height if that is higher, and
        // stops 8 below the top.
        for (int y = Math.max(context.heightAccessor().getMinBuildHeight() + 1,
                context.chunkGenerator().getSeaLevel()); y < maximum - 8; y++) {
            if (!column.getBlock(y).isAir() && column.getBlock(y + 1).isAir()) {
                return y;
            }
        }
        // This fallback makes findGenerationPoint reject the arch.
        return context.heightAccessor().getMinBuildHeight();
    }

    @Override
    public StructureType<?> type() {
        return WorldgenCompatibility.ARCH.get();
    }

    public record Config(
            IntProvider height,
            IntProvider length,
            IntProvider thickness,
            FloatProvider noiseFrequency,
            BlockStateProvider palette,
            BlockStateProvider accents,
            float accentChance,
            BlockPredicate replaceable
    ) {
        /**
         * Height 1 to 220, length 16 to 260 and thickness 1 to 30 match the checks in ArchPiece
         * and ArchGeometry.horizontalBound.
         */
        public static final Codec<Config> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                IntProvider.codec(1, 220).fieldOf("height").forGetter(Config::height),
                IntProvider.codec(16, 260).fieldOf("length").forGetter(Config::length),
                IntProvider.codec(1, 30).fieldOf("thickness").forGetter(Config::thickness),
                FloatProvider.codec(0.001F, 1.0F).fieldOf("noise_frequency")
                        .forGetter(Config::noiseFrequency),
                BlockStateProvider.CODEC.fieldOf("palette").forGetter(Config::palette),
                BlockStateProvider.CODEC.fieldOf("accents").forGetter(Config::accents),
                Codec.floatRange(0.0F, 1.0F).fieldOf("accent_chance").forGetter(Config::accentChance),
                BlockPredicate.CODEC.fieldOf("replaceable").forGetter(Config::replaceable)
        ).apply(instance, Config::new));
    }
}
