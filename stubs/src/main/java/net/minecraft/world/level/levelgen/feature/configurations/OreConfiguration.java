// Stand-in for Minecraft's OreConfiguration: which states replace which targets, the vein size and air exposure.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

/**
 * Minecraft's codec bounds size to 0–64 and the discard chance to 0–1; this stub has no codec and
 * no check.
 */
public class OreConfiguration implements FeatureConfiguration {
    public final List<TargetBlockState> targetStates;
    public final int size;
    public final float discardChanceOnAirExposure;

    public OreConfiguration(final List<TargetBlockState> targetStates, final int size,
            final float discardChanceOnAirExposure) {
        this.targetStates = List.copyOf(targetStates);
        this.size = size;
        this.discardChanceOnAirExposure = discardChanceOnAirExposure;
    }

    public static TargetBlockState target(final RuleTest target, final BlockState state) {
        return new TargetBlockState(target, state);
    }

    public static class TargetBlockState {
        public final RuleTest target;
        public final BlockState state;

        TargetBlockState(final RuleTest target, final BlockState state) {
            this.target = target;
            this.state = state;
        }
    }
}
