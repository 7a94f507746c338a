/*
 * After the Burnt mod's onServerStopped handler finishes, empties its static WORK_QUEUE of delayed
 * actions and logs the count dropped. Work queued for a stopped server is therefore not run later
 * in the same process. @Pseudo lets the mixin load even when the target class is absent.
 */
package brirevik.core.mixin.compat;

import brirevik.core.Createch2Core;

import java.util.concurrent.ConcurrentLinkedQueue;

import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.pixelbank.burnt.BurntMod", remap = false)
public abstract class BurntDelayedWorkLifecycleMixin {
    @Shadow
    @Final
    private static ConcurrentLinkedQueue<?> WORK_QUEUE;

    @Inject(
            method = "onServerStopped",
            at = @At("TAIL"),
            require = 1
    )
    private void brirevik$discardStoppedServerWork(ServerStoppedEvent event, CallbackInfo ci) {
        // Read before clear so the log reports what was pending; ConcurrentLinkedQueue.size is not
        // exact if other threads add or remove meanwhile.
        int pending = WORK_QUEUE.size();
        WORK_QUEUE.clear();
        Createch2Core.LOGGER.info(
                "[Createch 2 Core] Discarded {} delayed Burnt actions for stopped server",
                pending
        );
    }
}
