/*
 * Redirects the getMod lookup inside PlatformImpl.getMods so that a mod id whose lookup throws
 * NoSuchElementException yields null instead of ending getMods with that exception.
 */
package brirevik.core.mixin.compat;

import brirevik.core.Createch2Core;

import dev.architectury.platform.Mod;
import dev.architectury.platform.forge.PlatformImpl;

import java.util.NoSuchElementException;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = PlatformImpl.class, remap = false)
public abstract class ArchitecturyModDiscoveryMixin {
    @Redirect(
            method = "getMods()Ljava/util/Collection;",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/architectury/platform/forge/PlatformImpl;getMod(Ljava/lang/String;)Ldev/architectury/platform/Mod;"
            ),
            require = 1
    )
    private static Mod brirevik$skipMetadataWithoutContainer(String modId) {
        try {
            // Calls the real getMod; only its NoSuchElementException is intercepted, any other
            // exception still propagates.
            return PlatformImpl.getMod(modId);
        } catch (NoSuchElementException error) {
            // Logged at debug level with the mod id, so skipped entries stay quiet unless debug
            // logging is enabled.
            Createch2Core.LOGGER.debug(
                    "[Createch 2 Core] Skipping Architectury metadata without a loaded mod container: {}",
                    modId
            );
            return null;
        }
    }
}
