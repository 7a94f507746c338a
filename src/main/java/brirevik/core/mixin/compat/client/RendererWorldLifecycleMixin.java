/*
 * Passes each level that Minecraft installs into its engines on to the optional renderer lifecycle
 * handling, once the vanilla update has finished.
 */
package brirevik.core.mixin.compat.client;

import brirevik.core.compat.client.RendererWorldLifecycle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class RendererWorldLifecycleMixin {
    /**
     * Once the engines have been updated with the new level, hand it to the optional renderers.
     */
    @Inject(
        method = "updateLevelInEngines",
        at = @At("TAIL"),
        require = 1
    )
    private void brirevik$replaceOptionalRendererLevels(
        final ClientLevel level,
        final CallbackInfo callback
    ) {
        // Because the injection is at TAIL with require = 1, a missing target method stops mixin
        // application instead of silently skipping this hand-off.
        RendererWorldLifecycle.replaceLevel(level);
    }
}
