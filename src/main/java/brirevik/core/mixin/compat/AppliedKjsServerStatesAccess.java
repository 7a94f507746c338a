/*
 * Exposes the private static INSTANCES map of AppliedKJSServerState, keyed by MinecraftServer,
 * through a static accessor.
 */
package brirevik.core.mixin.compat;

import com.rollylindenshnizzer.appliedkjs.AppliedKJSServerState;

import java.util.Map;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = AppliedKJSServerState.class, remap = false)
public interface AppliedKjsServerStatesAccess {
    @Accessor("INSTANCES")
    static Map<MinecraftServer, ?> brirevik$getServerStates() {
        // Mixin replaces this body with the field read; the throw is reached only if the accessor
        // was not applied.
        throw new AssertionError();
    }
}
