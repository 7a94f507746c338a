/*
 * Places one randomly sized landform at a feature origin. place samples the shape from Config and
 * checks the vertical space. It then sweeps every column of every layer, from two below the origin
 * up to the sampled height, and writes palette states where the shape and the replacement rules
 * allow. LandformGeometry supplies the per-layer radius, the in-shape test and the dimension
 * check. A fresh simplex noise, seeded from the feature's random, roughens the outline.
 */
package brirevik.core.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.FloatProvider;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.synth.SimplexNoise;

/** Places noisy pillar or rounded landforms from a block state palette. */
public final class LandformFeature extends Feature<LandformFeature.Config> {
    private static final TagKey<Block> NATURAL_HOSTS = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath(
                    "brirevik", "offworld_decoration_hosts"));

    public LandformFeature() { super(Config.CODEC); }

    @Override
    public boolean place(FeaturePlaceContext<Config> context) {
        Config config = context.config();
        WorldGenLevel world = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();
        int height = config.height().sample(random);
        int radius = config.radius().sample(random);
        // Throws if the sampled radius or height falls outside 1–16 or 1–96, the same limits the
        // codec puts on both providers.
        LandformGeometry.candidateBound(radius, height);
        // Rejects the origin when the two layers below it would come within two blocks of the
        // minimum build height, when the top would reach the maximum build height, or when the
        // block under the origin is air.
        if (origin.getY() <= world.getMinBuildHeight() + 2
                || origin.getY() + height >= world.getMaxBuildHeight()
                || world.getBlockState(origin.below()).isAir()) return false;

        double tipScale = config.tipScale().sample(random);
        double frequency = config.noiseFrequency().sample(random);
        SimplexNoise noise = new SimplexNoise(RandomSource.create(random.nextLong()));
        int totalWeight = config.euclideanWeight() + config.manhattanWeight()
                + config.chebyshevWeight();
        // The codec keeps euclideanWeight at 1 or more, so the bound is always positive.
        int pick = random.nextInt(totalWeight);
        // Non-pillar shapes always use the circle metric. Pillars split pick by cumulative weight:
        // with the defaults 20, 2 and 1 the total is 23, so picks 0–19 give circles, 20–21
        // diamonds and 22 squares.
        int metric = config.pillar() && pick >= config.euclideanWeight()
                ? pick < config.euclideanWeight() + config.manhattanWeight() ? 1 : 2 : 0;

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        boolean placed = false;
        for (int dy = -2; dy <= height; dy++) {
            double layerRadius = LandformGeometry.radiusAt(
                    config.pillar(), dy, height, radius, tipScale);
            int edge = (int) Math.ceil(layerRadius);
            for (int dx = -edge; dx <= edge; dx++) {
                for (int dz = -edge; dz <= edge; dz++) {
                    // Scales the layer radius by 0.9 plus a tenth of the noise value, so the
                    // outline wobbles around nine tenths of the radius instead of forming a
                    // perfect ring.
                    double roughRadius = layerRadius * (0.9 + 0.1 * noise.getValue(
                            dx * frequency, dy * frequency, dz * frequency));
                    if (!LandformGeometry.contains(dx, dz, roughRadius, metric)) continue;
                    cursor.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    // Skips positions that the generation region will not allow this feature to
                    // write.
                    if (!world.ensureCanWrite(cursor)) continue;

                    BlockState previous = world.getBlockState(cursor);
                    // Never touches block entities or blocks tagged as off-limits to features.
                    // Otherwise it overwrites only air, replaceable blocks, blocks holding fluid
                    // or blocks in the offworld decoration hosts tag, and the configured predicate
                    // must also accept the position.
                    if (previous.hasBlockEntity()
                            || previous.is(BlockTags.FEATURES_CANNOT_REPLACE)
                            || !(previous.isAir() || previous.canBeReplaced()
                                || !previous.getFluidState().isEmpty()
                                || previous.is(NATURAL_HOSTS))
                            || !config.replaceable().test(world, cursor)) continue;
                    BlockState next = config.palette().getState(random, cursor);
                    // Sends the change to clients without neighbour updates. placed becomes true
                    // once any single write succeeds and stays false if every position was
                    // skipped.
                    placed |= world.setBlock(cursor, next, Block.UPDATE_CLIENTS);
                }
            }
        }
        return placed;
    }

    /**
     * Tip scale ranges over 0.05–1 and noise frequency over 0.001–1. The three metric weights
     * default to 20, 2 and 1 when omitted, and only pillars use them.
     */
    public record Config(boolean pillar, BlockStateProvider palette,
            BlockPredicate replaceable, IntProvider height, IntProvider radius,
            FloatProvider tipScale, FloatProvider noiseFrequency,
            int euclideanWeight, int manhattanWeight, int chebyshevWeight)
            implements FeatureConfiguration {
        public static final Codec<Config> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.BOOL.fieldOf("pillar").forGetter(Config::pillar),
                BlockStateProvider.CODEC.fieldOf("palette").forGetter(Config::palette),
                BlockPredicate.CODEC.fieldOf("replaceable").forGetter(Config::replaceable),
                IntProvider.codec(1, LandformGeometry.MAX_HEIGHT).fieldOf("height").forGetter(Config::height),
                IntProvider.codec(1, LandformGeometry.MAX_RADIUS).fieldOf("radius").forGetter(Config::radius),
                FloatProvider.codec(0.05F, 1F).fieldOf("tip_scale").forGetter(Config::tipScale),
                FloatProvider.codec(0.001F, 1F).fieldOf("noise_frequency").forGetter(Config::noiseFrequency),
                Codec.intRange(1, 100).optionalFieldOf("euclidean_weight", 20).forGetter(Config::euclideanWeight),
                Codec.intRange(0, 100).optionalFieldOf("manhattan_weight", 2).forGetter(Config::manhattanWeight),
                Codec.intRange(0, 100).optionalFieldOf("chebyshev_weight", 1).forGetter(Config::chebyshevWeight)
        ).apply(instance, Config::new));
    }
}
