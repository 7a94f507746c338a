/*
 * Lets Research'd research gate gun crafting at TACZ's gun smith table: doCraft is cancelled
 * before it runs when the recipe is blocked for the player.
 */
package brirevik.core.mixin.compat;

import com.portingdeadmods.researchd.api.ResearchdApi;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.tacz.guns.inventory.GunSmithTableMenu", remap = false)
public abstract class TaczResearchMixin {
    @Inject(method = "doCraft", at = @At("HEAD"), cancellable = true, require = 1, expect = 1, allow = 1)
    private void brirevik$checkPlayerResearch(ResourceLocation recipe, Player player, CallbackInfo callback) {
        // The check runs only on the server; the client runs the original method, so the server's
        // research state decides whether anything is crafted.
        if (!player.level().isClientSide && ResearchdApi.isRecipeBlocked(player, recipe))
            callback.cancel();
    }
}
