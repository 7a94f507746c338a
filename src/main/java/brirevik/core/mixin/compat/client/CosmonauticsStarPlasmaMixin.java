/*
 * Wraps the one star-plasma texture setup call inside Cosmonautics's universe rendering in a
 * condition. When the condition fails, only that call is skipped and the rest of renderUniverse
 * runs unchanged.
 */
package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.devce.rocketnautics.RocketConfig;
import dev.devce.rocketnautics.api.orbit.DeepSpaceHelper;
import dev.devce.rocketnautics.client.DeepSpaceHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Only prepares Cosmonautics's star-plasma texture inside its universe renderer
 * during deep space travel or when its custom sky is enabled.
 */
@Mixin(
        value = DeepSpaceHandler.class,
        remap = false
)
public abstract class CosmonauticsStarPlasmaMixin {
    /**
     * With require = 1, mixin application fails if renderUniverse has no such call, instead of
     * leaving the texture setup unguarded.
     */
    @WrapOperation(
            method = "renderUniverse",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/devce/rocketnautics/client/SkyHandler;ensureStarPlasmaTexture()V"
            ),
            require = 1
    )
    private static void brirevik$preparePlasmaOnlyWhenPlanetsCanDraw(
            final Operation<Void> original
    ) {
        // Deep space is checked first, so the client config value is read only outside deep space.
        if (
                DeepSpaceHelper.isDeepSpace()
                        || RocketConfig.CLIENT.enableCustomSky.get()
        ) {
            // When neither condition holds, the texture is not prepared for this render pass.
            original.call();
        }
    }
}
