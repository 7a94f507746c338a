/*
 * Lets a geo-resonance mod's creative-tab builder list module types that its own availability
 * check rejects, provided GeoModuleCataloguePolicy finds a GregTech calibration for them. A true
 * answer from the original check is kept as is. Only a false answer for an enum constant is
 * decided again, by passing the constant's name with item-registry and loaded-mod lookups to the
 * policy.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.compat.GeoModuleCataloguePolicy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

@Pseudo
@Mixin(targets = "net.goldskinmc.creategeoresonance.CreateGeoResonanceMod", remap = false)
public abstract class GeoModuleCatalogueMixin {
    /**
     * With require and allow both 1, exactly one isAvailable call inside onBuildCreativeTab must
     * be wrapped, or applying the mixin fails.
     */
    @WrapOperation(
            method = "onBuildCreativeTab(Lnet/neoforged/neoforge/event/BuildCreativeModeTabContentsEvent;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/goldskinmc/creategeoresonance/seismic/SeismicModuleType;isAvailable()Z"
            ),
            require = 1,
            expect = 1,
            allow = 1
    )
    private boolean brirevik$keepGtCalibratedModules(@Coerce Object moduleType, Operation<Boolean> original) {
        boolean available = original.call(moduleType);
        // Values that are not enums keep the original answer, because the policy is keyed by an
        // enum constant's name.
        if (available || !(moduleType instanceof Enum<?> type)) {
            return available;
        }

        // ResourceLocation.parse throws on a malformed id, so the policy must pass well-formed
        // item ids.
        return GeoModuleCataloguePolicy.hasGtCalibration(
                type.name(),
                id -> BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(id)),
                id -> ModList.get().isLoaded(id)
        );
    }
}
