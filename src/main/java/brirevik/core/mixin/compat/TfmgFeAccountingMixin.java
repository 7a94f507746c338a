/*
 * Rewrites the onEnergyChanged notification inside both receiveEnergy and extractEnergy of TFMG's
 * FE storage. The reported delta is the one EeGridFeBoundary.nativeDelta derives from the stored
 * energy before and after, not the requested amount.
 */
package brirevik.core.mixin.compat;

import com.drmangotea.tfmg.content.electricity.storage.TFMGForgeEnergyStorage;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import brirevik.core.compat.EeGridFeBoundary;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = TFMGForgeEnergyStorage.class, remap = false)
public abstract class TfmgFeAccountingMixin {
    /**
     * A count of two pins exactly one wrapped call in each of the two methods.
     */
    @WrapOperation(
            method = {"receiveEnergy(IZ)I", "extractEnergy(IZ)I"},
            at = @At(value = "INVOKE",
                    target = "Lcom/drmangotea/tfmg/content/electricity/storage/TFMGForgeEnergyStorage;onEnergyChanged(II)V"),
            require = 2,
            expect = 2,
            allow = 2)
    private void brirevik$notifyActualChange(TFMGForgeEnergyStorage storage, int requestedDelta, int before,
        Operation<Void> notify, @Local(argsOnly = true) boolean simulate) {
        // The enclosing method's simulate flag is passed through. When nativeDelta yields zero,
        // the notification is skipped entirely.
        int actual = EeGridFeBoundary.nativeDelta(before, storage.getEnergyStored(), simulate);
        if (actual != 0) notify.call(storage, actual, before);
    }
}
