/*
 * Drops world-generation writes of retired block states at the generation region. This catches
 * placements that never pass through the ore feature check. The write reports false and the block
 * is left as it was.
 */
package brirevik.core.mixin.orepolicy;

import brirevik.core.worldgen.GtOreRemovalPolicy;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Backstop for features that compute placements elsewhere: world-generation
 * writes of retired states are dropped.
 */
@Mixin(WorldGenRegion.class)
public abstract class WorldGenOreWriteMixin {

    @Inject(
            method = "setBlock",
            at = @At("HEAD"),
            cancellable = true,
            require = 1)
    private void brirevik$rejectRetiredGeneration(
            BlockPos pos, BlockState state, int flags, int recursionLimit, CallbackInfoReturnable<Boolean> cir) {
        // This check applies to every setBlock call on the region, whichever feature issued it.
        // States that are not retired go through unchanged.
        if (GtOreRemovalPolicy.retiredWorldgenState(state)) {
            cir.setReturnValue(false);
        }
    }
}
