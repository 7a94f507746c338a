// Stand-in for Minecraft's OreFeature: replaces a matching block at the origin with ore (no vein shapes here).
package net.minecraft.world.level.levelgen.feature;

import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public class OreFeature extends Feature<OreConfiguration> {
    public OreFeature() {
        super(null);
    }

    @Override
    public boolean place(final FeaturePlaceContext<OreConfiguration> context) {
        final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        pos.set(context.origin().getX(), context.origin().getY(), context.origin().getZ());
        for (final OreConfiguration.TargetBlockState target : context.config().targetStates) {
            if (canPlaceOre(context.level().getBlockState(pos), context.level()::getBlockState, context.random(),
                    context.config(), target, pos)) {
                return context.level().setBlock(pos, target.state, 2);
            }
        }
        return false;
    }

    public static boolean canPlaceOre(final BlockState host, final Function<BlockPos, BlockState> neighbors,
            final RandomSource random, final OreConfiguration config, final OreConfiguration.TargetBlockState target,
            final BlockPos.MutableBlockPos pos) {
        if (!target.target.test(host, random)) {
            return false;
        }
        // For a chance of 1 or more this still draws a float, which Minecraft skips. The outcome
        // is the same, but the random sequence moves one step further than Minecraft's.
        if (config.discardChanceOnAirExposure <= 0.0F || random.nextFloat() >= config.discardChanceOnAirExposure) {
            return true;
        }
        for (final Direction direction : Direction.values()) {
            if (neighbors.apply(pos.relative(direction)).isAir()) {
                return false;
            }
        }
        return true;
    }
}
