/*
 * Splits SteamFlowManager's single static storage into a server copy and a client copy.
 * setSavedData is cancelled and its data kept in a separate client field. tick is wrapped to
 * record in a ThreadLocal whether the ticking level is client-side. Every storage read in tick and
 * getSFAmount is redirected to the client copy when that flag is true, and to the original field
 * otherwise. serverStarted clears the client copy.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.rae.crowns.content.thermodynamics.turbine.SteamFlowData;
import com.rae.crowns.content.thermodynamics.turbine.SteamFlowManager;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SteamFlowManager.class, remap = false)
public abstract class CrownsSteamFlowSideMixin {
    /**
     * The original field, still maintained by the manager's own code and served to server-side
     * reads.
     */
    @Shadow
    private static SteamFlowData storage;

    /**
     * volatile so a value stored by setSavedData on one thread is seen by reads on another.
     */
    @Unique
    private static volatile SteamFlowData brirevik$clientSteamStorage;

    /**
     * Holds TRUE, FALSE or nothing per thread; nothing means no tick is in progress on that
     * thread.
     */
    @Unique
    private static final ThreadLocal<Boolean> brirevik$clientSteamTick = new ThreadLocal<>();

    @Inject(method = "serverStarted", at = @At("HEAD"), require = 1)
    private static void brirevik$resetClientSteamView(MinecraftServer server, CallbackInfo ci) {
        // Clears any view left from an earlier session before the new server runs.
        brirevik$clientSteamStorage = null;
    }

    @Inject(method = "setSavedData", at = @At("HEAD"), cancellable = true, require = 1)
    private static void brirevik$receiveClientSteamView(SteamFlowData data, CallbackInfo ci) {
        brirevik$clientSteamStorage = data;
        // Cancelling stops the original setSavedData from assigning storage, so client data never
        // overwrites the server copy.
        ci.cancel();
    }

    @WrapMethod(method = "tick")
    private static void brirevik$scopeSteamTickSide(Level level, Operation<Void> original) {
        // The previous value is restored in finally so a nested tick on the same thread gets its
        // outer side back, even if the original throws.
        Boolean previous = brirevik$clientSteamTick.get();
        brirevik$clientSteamTick.set(level.isClientSide);
        try {
            original.call(level);
        } finally {
            // Removing instead of storing null leaves no entry on the thread once the outermost
            // tick ends.
            if (previous == null) brirevik$clientSteamTick.remove();
            else brirevik$clientSteamTick.set(previous);
        }
    }

    @Redirect(
            method = {"tick", "getSFAmount"},
            at = @At(
                    value = "FIELD",
                    target = "Lcom/rae/crowns/content/thermodynamics/turbine/SteamFlowManager;storage:Lcom/rae/crowns/content/thermodynamics/turbine/SteamFlowData;",
                    opcode = Opcodes.GETSTATIC
            ),
            require = 1
    )
    private static SteamFlowData brirevik$readSteamStorageForSide() {
        // Only an explicit TRUE selects the client copy, which may be null before any
        // setSavedData; FALSE or no value, e.g. getSFAmount called outside tick, reads the server
        // field.
        return Boolean.TRUE.equals(brirevik$clientSteamTick.get())
                ? brirevik$clientSteamStorage
                : storage;
    }
}
