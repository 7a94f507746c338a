/*
 * Skips the gun mod's client tick handler until a world is loaded. It does this by injecting at
 * the head of onClientTick and cancelling the call.
 */
package brirevik.core.mixin.compat.client;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "ttv.migami.jeg.client.GunClientEvents", remap = false)
public abstract class JegEarlyClientTickMixin {

    @Inject(method = "onClientTick", at = @At("HEAD"), cancellable = true, remap = false)
    private static void createch2core$skipBeforeClientReady(ClientTickEvent.Post event, CallbackInfo callback) {
        Minecraft minecraft = Minecraft.getInstance();

        // If either field is null, no player or level exists yet, so cancelling returns before the
        // handler body runs and it never sees them missing.
        if (minecraft.player == null || minecraft.level == null) {
            callback.cancel();
        }
    }
}
