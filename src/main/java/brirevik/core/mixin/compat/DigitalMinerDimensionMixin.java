/*
 * Confines the Mekanism Digital Miner to levels DigitalMinerPolicy allows. start is cancelled in a
 * disallowed level. Each server update in a disallowed level triggers a reset only once, tracked
 * by a per-miner flag. @Pseudo lets the mixin load when Mekanism is absent.
 */
package brirevik.core.mixin.compat;

import brirevik.core.compat.DigitalMinerPolicy;

import mekanism.common.tile.machine.TileEntityDigitalMiner;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "mekanism.common.tile.machine.TileEntityDigitalMiner", remap = false)
public abstract class DigitalMinerDimensionMixin {
    /**
     * Per-instance flag: set after a reset in a blocked level and cleared once the level is
     * allowed again, so a later blocked stretch resets again.
     */
    @Unique
    private boolean brirevik$dimensionBlocked;

    @Inject(method = "start", at = @At("HEAD"), cancellable = true, require = 1)
    private void brirevik$guardSearch(CallbackInfo ci) {
        // The double cast through Object is needed because the mixin class itself is not a subtype
        // of the target at compile time.
        TileEntityDigitalMiner miner = (TileEntityDigitalMiner) (Object) this;
        if (!DigitalMinerPolicy.allowsLevel(miner.getLevel())) ci.cancel();
    }

    /**
     * Not cancellable; the original onUpdateServer still runs after this check.
     */
    @Inject(method = "onUpdateServer", at = @At("HEAD"), require = 1)
    private void brirevik$stopOutsideAllowedDimensions(CallbackInfoReturnable<Boolean> cir) {
        TileEntityDigitalMiner miner = (TileEntityDigitalMiner) (Object) this;
        if (DigitalMinerPolicy.allowsLevel(miner.getLevel())) {
            brirevik$dimensionBlocked = false;
        } else if (!brirevik$dimensionBlocked) {
            // Over three updates in a blocked level, reset runs on the first only; the flag
            // suppresses the next two.
            miner.reset();
            brirevik$dimensionBlocked = true;
        }
    }
}
