/*
 * Swaps the map passed into ProjectE's updateEmcValues, at method entry, for the result of
 * EmcVariantEligibility.filteredCopy, so the update runs on that map instead of the caller's.
 * @Pseudo lets the target be named by string.
 */
package brirevik.core.mixin.compat;

@org.spongepowered.asm.mixin.Pseudo
@org.spongepowered.asm.mixin.Mixin(targets = "moze_intel.projecte.emc.EMCMappingHandler",
        remap = false)
public abstract class ProjectEComponentEligibilityMixin {
    @org.spongepowered.asm.mixin.injection.ModifyVariable(method = "updateEmcValues(Lit/unimi/dsi/fastutil/objects/Object2LongMap;)I",
            at = @org.spongepowered.asm.mixin.injection.At("HEAD"), argsOnly = true, ordinal = 0,
            require = 1)
    private static it.unimi.dsi.fastutil.objects.Object2LongMap<moze_intel.projecte.api.ItemInfo>
            brirevik$applyBaseEligibility(
                    it.unimi.dsi.fastutil.objects.Object2LongMap<moze_intel.projecte.api.ItemInfo> values) {
        return brirevik.core.compat.EmcVariantEligibility.filteredCopy(values);
    }
}
