/*
 * Places a cluster of formation blocks around an air origin: for each sampled column in a disc it
 * looks down for a stone floor and up for a stone ceiling from the origin's level. Where stone
 * lies within the search range it converts a few stone blocks behind that surface to the raw
 * block, then, if enabled, grows a tapering point into the air away from the surface. The record's
 * codec bounds every parameter, and place reports whether any block changed.
 */
package brirevik.core.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.FloatProvider;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DripstoneThickness;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public final class FormationClusterFeature extends Feature<FormationClusterFeature.Config> {
    /**
     * UP is listed first, so in each column floor points are built before ceiling points.
     */
    private static final Direction[] GROWTH = {Direction.UP, Direction.DOWN};

    public FormationClusterFeature() { super(Config.CODEC); }

    @Override
    public boolean place(FeaturePlaceContext<Config> context) {
        Config config = context.config();
        WorldGenLevel world = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();
        if (!world.getBlockState(origin).isAir()) return false;

        int radius = config.radius().sample(random);
        float density = config.density().sample(random);
        boolean placed = false;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Columns outside the circle are skipped before a random float is drawn, so only
                // disc columns consume randomness; a density of 1 keeps every column because
                // nextFloat is below 1.
                if (dx * dx + dz * dz > radius * radius || random.nextFloat() > density) continue;
                cursor.set(origin.getX() + dx, origin.getY(), origin.getZ() + dz);
                if (!world.ensureCanWrite(cursor) || !world.getBlockState(cursor).isAir()) continue;

                for (Direction growth : GROWTH) {
                    int anchor = 0;
                    for (int step = 1; step <= config.searchRange(); step++) {
                        // Growth UP searches downward and DOWN searches upward, because the anchor
                        // lies opposite the direction the point grows.
                        cursor.set(origin.getX() + dx, origin.getY() - growth.getStepY() * step, origin.getZ() + dz);
                        if (world.isOutsideBuildHeight(cursor) || !world.ensureCanWrite(cursor)) break;
                        BlockState block = world.getBlockState(cursor);
                        if (block.is(BlockTags.BASE_STONE_OVERWORLD) || block.is(BlockTags.BASE_STONE_NETHER)) {
                            anchor = step;
                            break;
                        }
                        // A non-stone solid block ends the search with anchor still 0, so this
                        // direction is skipped.
                        if (!block.isAir()) break;
                    }
                    if (anchor == 0) continue;

                    int anchorY = origin.getY() - growth.getStepY() * anchor;
                    int layer = config.layer().sample(random);
                    for (int i = 0; i < layer; i++) {
                        // Conversion runs from the anchor further into the rock and stops at the
                        // first non-stone block; a base_layer of 0 converts nothing.
                        cursor.set(origin.getX() + dx, anchorY - growth.getStepY() * i, origin.getZ() + dz);
                        if (world.isOutsideBuildHeight(cursor) || !world.ensureCanWrite(cursor)) break;
                        BlockState old = world.getBlockState(cursor);
                        if (!old.is(BlockTags.BASE_STONE_OVERWORLD) && !old.is(BlockTags.BASE_STONE_NETHER)) break;
                        placed |= world.setBlock(cursor, FormationBlocks.RAW.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                    }

                    // Height is sampled even when points are disabled, so the random sequence used
                    // by later columns does not depend on that flag.
                    int height = config.height().sample(random);
                    if (!config.generatePoints()) continue;
                    for (int i = 1; i <= height; i++) {
                        cursor.set(origin.getX() + dx, anchorY + growth.getStepY() * i, origin.getZ() + dz);
                        if (world.isOutsideBuildHeight(cursor) || !world.ensureCanWrite(cursor)) break;
                        if (!world.getBlockState(cursor).isAir()) break;
                        // Tip goes last, frustum second to last, base first: height 4 gives base,
                        // middle, frustum, tip, while height 2 gives frustum then tip because the
                        // frustum test comes before the base test.
                        DripstoneThickness thickness = i == height ? DripstoneThickness.TIP
                                : i == height - 1 ? DripstoneThickness.FRUSTUM
                                : i == 1 ? DripstoneThickness.BASE : DripstoneThickness.MIDDLE;
                        BlockState state = FormationBlocks.POINT.get().defaultBlockState()
                                .setValue(BlockStateProperties.VERTICAL_DIRECTION, growth)
                                .setValue(BlockStateProperties.DRIPSTONE_THICKNESS, thickness);
                        placed |= world.setBlock(cursor, state, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
        return placed;
    }

    /**
     * The layer component is read and written as base_layer, and generate_points may be omitted,
     * defaulting to true.
     */
    public record Config(IntProvider radius, IntProvider height, IntProvider layer,
                         FloatProvider density, int searchRange, boolean generatePoints) implements FeatureConfiguration {
        public static final Codec<Config> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                IntProvider.codec(1, 8).fieldOf("radius").forGetter(Config::radius),
                IntProvider.codec(1, 6).fieldOf("height").forGetter(Config::height),
                IntProvider.codec(0, 4).fieldOf("base_layer").forGetter(Config::layer),
                FloatProvider.codec(0.0F, 1.0F).fieldOf("density").forGetter(Config::density),
                Codec.intRange(1, 12).fieldOf("search_range").forGetter(Config::searchRange),
                Codec.BOOL.optionalFieldOf("generate_points", true).forGetter(Config::generatePoints))
                .apply(instance, Config::new));
    }
}
