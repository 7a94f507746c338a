/*
 * Rejects ore placements at the per-block check of vanilla ore features. When the target state
 * chosen for a position is retired by the ore removal policy, canPlaceOre reports false and that
 * block is not placed. Other targets of the same feature are still checked normally.
 */
package brirevik.core.mixin.orepolicy;

import brirevik.core.worldgen.GtOreRemovalPolicy;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * World-generation interception. Ore features may not place a target whose
 * state is retired by the ore removal policy.
 */
@Mixin(OreFeature.class)
public abstract class OreFeatureTargetMixin {

    /**
     * With require = 1, the mixin fails to apply with an error if canPlaceOre cannot be found,
     * instead of silently leaving retired ores in generation.
     */
    @Inject(
            method = "canPlaceOre",
            at = @At("HEAD"),
            cancellable = true,
            require = 1)
    private static void brirevik$rejectRetiredTarget(
            BlockState host, Function<BlockPos, BlockState> neighbors,
            RandomSource random, OreConfiguration config,
            OreConfiguration.TargetBlockState target, BlockPos.MutableBlockPos pos,
            CallbackInfoReturnable<Boolean> cir) {
        if (GtOreRemovalPolicy.retiredWorldgenState(target.state)) {
            // Setting a return value at HEAD cancels the method, so the host, neighbour and random
            // checks never run for a retired target. For any other target the vanilla checks
            // proceed unchanged.
            cir.setReturnValue(false);
        }
    }
}
