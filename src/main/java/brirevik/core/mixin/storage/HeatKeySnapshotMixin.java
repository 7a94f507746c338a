/*
 * Applies the same storage key snapshot flag to TFC heat components. A copy is built through with
 * from the current last temperature and last tick, then flagged as requested. A flagged component
 * returns itself from sanitize. Unlike the food version, no recipe scope bypasses sanitize here.
 */
package brirevik.core.mixin.storage;

import brirevik.core.storage.TemporalComponentSnapshot;

import net.dries007.tfc.common.component.heat.HeatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HeatComponent.class, remap = false)
public abstract class HeatKeySnapshotMixin implements TemporalComponentSnapshot
{
    /**
     * In this code the flag is set only by copyForStorage, on the copy it creates; every other
     * instance stays false.
     */
    @Unique
    private boolean brirevik$storageSnapshot;

    @Override
    public Object brirevik$copyForStorage(final boolean keySnapshot)
    {
        // Both stored values are passed unchanged, so the copy records the same temperature at the
        // same tick as the original.
        final HeatComponent copy = this.with(this.lastTemperature, this.lastTick);
        ((TemporalComponentSnapshot) (Object) copy).brirevik$setStorageSnapshot(keySnapshot);
        return copy;
    }

    @Override
    public void brirevik$setStorageSnapshot(final boolean keySnapshot)
    {
        this.brirevik$storageSnapshot = keySnapshot;
    }

    @Override
    public boolean brirevik$isStorageSnapshot()
    {
        return this.brirevik$storageSnapshot;
    }

    @Inject(method = "sanitize", at = @At("HEAD"), cancellable = true)
    private void brirevik$preserveKeyHeatClock(final CallbackInfoReturnable<HeatComponent> cir)
    {
        if (this.brirevik$storageSnapshot)
        {
            // Cancelling at HEAD skips all of sanitize, so the recorded temperature and tick are
            // kept exactly.
            cir.setReturnValue((HeatComponent) (Object) this);
        }
    }

    @Shadow(remap = false)
    abstract HeatComponent with(float temperature, long tick);

    @Shadow(remap = false)
    private float lastTemperature;

    @Shadow(remap = false)
    private long lastTick;
}
