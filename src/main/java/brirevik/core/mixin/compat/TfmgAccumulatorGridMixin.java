package brirevik.core.mixin.compat;

import brirevik.core.compat.TfmgGridEnergy;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Marks the TFMG accumulator's anonymous energy storage as a
 * {@link TfmgGridEnergy.AccumulatorStore}.
 */
@Mixin(targets = "com.drmangotea.tfmg.content.electricity.storage.AccumulatorBlockEntity$1", remap = false)
public abstract class TfmgAccumulatorGridMixin implements TfmgGridEnergy.AccumulatorStore {
}
