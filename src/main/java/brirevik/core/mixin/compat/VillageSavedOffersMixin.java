/*
 * Passes the offers that getOffers is about to return to VillageTradeAuthority.sanitizeOffers, but
 * only on the server side.
 */
package brirevik.core.mixin.compat;

import brirevik.core.village.VillageTradeAuthority;

import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sanitizes a villager's saved offers on the server whenever they are read.
 */
@Mixin(AbstractVillager.class)
public abstract class VillageSavedOffersMixin {

    @Inject(method = "getOffers", at = @At("RETURN"))
    private void brirevik$sanitizeSavedCivicOffers(CallbackInfoReturnable<MerchantOffers> callback) {
        // The return value is never replaced, so sanitizeOffers can only affect callers by acting
        // on the same MerchantOffers object they receive.
        if (!((AbstractVillager) (Object) this).level().isClientSide()) {
            VillageTradeAuthority.sanitizeOffers(callback.getReturnValue());
        }
    }
}
