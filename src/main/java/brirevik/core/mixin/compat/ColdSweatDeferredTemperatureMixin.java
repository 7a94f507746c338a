/*
 * Cancels the temperature-modifier initialization lambda in Cold Sweat's EntityTempManager.Events
 * when the entity's server has already stopped, logging each discard.
 */
package brirevik.core.mixin.compat;

import com.momosoftworks.coldsweat.common.capability.handler.EntityTempManager;
import com.momosoftworks.coldsweat.common.capability.temperature.ITemperatureCap;

import brirevik.core.Createch2Core;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityTempManager.Events.class, remap = false)
public abstract class ColdSweatDeferredTemperatureMixin {
    @Inject(method = "lambda$initModifiersOnEntity$9", at = @At("HEAD"), cancellable = true)
    private static void brirevik$discardStoppedOwnerTemperatureInitialization(
            ITemperatureCap capability, LivingEntity entity, CallbackInfo ci
    ) {
        // Client levels and running servers return early untouched; only a ServerLevel whose
        // server reports isStopped reaches the cancel.
        if (!(entity.level() instanceof ServerLevel level) || !level.getServer().isStopped()) return;
        Createch2Core.LOGGER.info("[Createch 2 Core] Discarded delayed Cold Sweat temperature initialization for stopped server");
        ci.cancel();
    }
}
