/*
 * Lets TFC food components be copied with a flag that marks them as storage key snapshots.
 * sanitize leaves a component untouched while that flag is set, or while RecipeSnapshotScope is
 * active. copyForStorage builds the copy through the component's own with method, using the
 * current creation date, and then sets the flag on the copy.
 */
package brirevik.core.mixin.storage;

import brirevik.core.compat.RecipeSnapshotScope;
import brirevik.core.storage.TemporalComponentSnapshot;

import net.dries007.tfc.common.component.food.FoodComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FoodComponent.class, remap = false)
public abstract class FoodKeySnapshotMixin implements TemporalComponentSnapshot
{
    /**
     * Per-instance flag that is false by default, so ordinary food components sanitize normally.
     */
    @Unique
    private boolean brirevik$storageSnapshot;

    @Override
    public Object brirevik$copyForStorage(final boolean keySnapshot)
    {
        // with receives the unchanged creation date, so the copy keeps the same date. The flag is
        // set only on the copy, never on this instance.
        final FoodComponent copy = this.with(this.creationDate);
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
    private void brirevik$preserveKeyTimestamp(final CallbackInfoReturnable<FoodComponent> cir)
    {
        if (this.brirevik$storageSnapshot || RecipeSnapshotScope.active())
        {
            // Returning this at HEAD cancels the whole sanitize body, so the creation date
            // survives exactly as stored.
            cir.setReturnValue((FoodComponent) (Object) this);
        }
    }

    @Shadow(remap = false)
    abstract FoodComponent with(long date);

    @Shadow(remap = false)
    private long creationDate;
}
