/*
 * Stops a Stellaris rocket from being filled with general fuel items. An item in c:fuels is
 * refused unless it is also in brirevik:fuels/rocket, while any item outside c:fuels goes through
 * Stellaris's own check unchanged. With require, expect and allow all 1, the HEAD injection must
 * land exactly once in tryFillUpRocket.
 */
package brirevik.core.mixin.compat;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.st0x0ef.stellaris.common.entities.vehicles.RocketEntity", remap = false)
public abstract class StellarisRocketFuelMixin {
    /**
     * Broad common fuel tag whose members are refused by default.
     */
    @Unique
    private static final TagKey<Item> BRIREVIK$SHARED_FUELS =
            TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "fuels"));
    /**
     * Items in this tag stay accepted even though they are also in the broad fuel tag.
     */
    @Unique
    private static final TagKey<Item> BRIREVIK$ROCKET_FUELS =
            TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("brirevik", "fuels/rocket"));

    /**
     * Only a rejection is forced here; when no return value is set, the original method decides.
     */
    @Inject(method = "tryFillUpRocket(Lnet/minecraft/world/item/Item;)Z", at = @At("HEAD"), cancellable = true, require = 1, expect = 1, allow = 1, remap = false)
    private void brirevik$requireRocketFuel(Item item, CallbackInfoReturnable<Boolean> callback) {
        // For example, an item tagged only c:fuels gets false, an item in both tags falls through,
        // and a null item falls through without any tag check.
        if (item != null && item.builtInRegistryHolder().is(BRIREVIK$SHARED_FUELS)
                && !item.builtInRegistryHolder().is(BRIREVIK$ROCKET_FUELS))
            callback.setReturnValue(false);
    }
}
