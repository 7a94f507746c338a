/*
 * Cancels Firmalife's creative-tab build handler at its head, so its body never runs and none of
 * its tab additions are made. @Pseudo lets the mixin load even when the Firmalife class is absent.
 */
package brirevik.core.mixin.compat;

import brirevik.core.Createch2Core;

import java.util.concurrent.atomic.AtomicBoolean;

import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.eerussianguy.firmalife.common.FLCreativeTabs", remap = false)
public abstract class FirmalifeCreativeTabsMixin {
    /**
     * Ensures the activation message is logged only on the first cancelled call, even when tabs
     * are rebuilt many times or from several threads.
     */
    private static final AtomicBoolean LOGGED = new AtomicBoolean();

    @Inject(
            method = "onBuildCreativeTab",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private static void brirevik$disableObsoleteTfcCrossListing(
            BuildCreativeModeTabContentsEvent event,
            CallbackInfo callback) {
        if (LOGGED.compareAndSet(false, true)) {
            Createch2Core.LOGGER.info("[Createch 2 Core] TFC / Firmalife creative-tab compatibility: ACTIVE");
        }
        callback.cancel();
    }
}
