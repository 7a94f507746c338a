package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import team.lodestar.lodestone.systems.config.ConfigValueHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * The partner of {@link MalumScarfConfigMixin}: scarfOpacity now holds a Double, while Malum's
 * scarf renderer reads it as a Float. The read is narrowed to a Float here, so the renderer gets
 * the configured opacity instead of a ClassCastException.
 */
@Pseudo
@Mixin(
        targets = "com.sammy.malum.client.renderer.curio.ScarfRenderer",
        remap = false
)
public abstract class MalumScarfRendererMixin {
    @WrapOperation(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Lteam/lodestar/lodestone/systems/config/ConfigValueHolder;get()Ljava/lang/Object;"
            ),
            require = 1
    )
    private static Object brirevik$readDoubleOpacity(
            final ConfigValueHolder<?> holder,
            final Operation<Object> original
    ) {
        final Object value = original.call(holder);
        return value instanceof Number opacity ? (Object) opacity.floatValue() : value;
    }
}
