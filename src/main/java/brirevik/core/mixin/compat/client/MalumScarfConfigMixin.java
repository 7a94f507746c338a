/*
 * Wraps every define call in the lambda that builds Malum's client config. Only the scarfOpacity
 * entry is swapped for a range-checked double entry, and all other definitions pass through
 * unchanged.
 */
package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

// Malum defines scarfOpacity with a Float default. Define it instead as a Double
// value limited to 0.0..1.0, parsed from the Float's text.
@Pseudo
@Mixin(
        targets = "com.sammy.malum.config.ClientConfig",
        remap = false
)
public abstract class MalumScarfConfigMixin {
    /**
     * With require = 1, mixin application fails if the lambda contains no such define call.
     */
    @WrapOperation(
            method =
                    "lambda$static$5(Lnet/neoforged/neoforge/common/ModConfigSpec$Builder;)Lnet/neoforged/neoforge/common/ModConfigSpec$ConfigValue;",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/neoforged/neoforge/common/ModConfigSpec$Builder;define(Ljava/lang/String;Ljava/lang/Object;)Lnet/neoforged/neoforge/common/ModConfigSpec$ConfigValue;"
            ),
            require = 1
    )
    private static ModConfigSpec.ConfigValue<?> brirevik$defineTomlOpacity(
            final ModConfigSpec.Builder builder,
            final String path,
            final Object defaultValue,
            final Operation<ModConfigSpec.ConfigValue<?>> original
    ) {
        // Both the key and a Float default must match. A non-Float default for that key falls back
        // to the original define.
        if (
                path.equals("scarfOpacity")
                        && defaultValue instanceof Float opacity
        ) {
            // Parsing the Float's text avoids widening error, so 0.6F becomes 0.6 rather than
            // 0.6000000238418579.
            return builder.defineInRange(
                    path,
                    Double.parseDouble(opacity.toString()),
                    0.0,
                    1.0
            );
        }

        return original.call(builder, path, defaultValue);
    }
}
