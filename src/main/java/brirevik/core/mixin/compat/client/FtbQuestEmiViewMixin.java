package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import brirevik.core.compat.client.FtbQuestEmiBridge;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.EmiRecipeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/// Passes EMI's recipe manager through the FTB quest bridge before it is
/// handed out.
@Mixin(value = EmiApi.class, remap = false)
public abstract class FtbQuestEmiViewMixin {
    /**
     * Every caller of getRecipeManager gets the decorated manager, so each call hands out whatever
     * the bridge returns rather than EMI's own instance.
     */
    @ModifyReturnValue(method = "getRecipeManager", at = @At("RETURN"))
    private static EmiRecipeManager brirevik$appendVisibleQuestInformation(EmiRecipeManager original) {
        return FtbQuestEmiBridge.decorate(original);
    }
}
