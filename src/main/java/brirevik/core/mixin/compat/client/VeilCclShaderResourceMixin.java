/*
 * Replaces the shader source collection that Veil's compileShader reads with a list in which each
 * location has been passed through CclShaderResources.source.
 */
package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.compat.client.CclShaderResources;

import foundry.veil.ext.ShaderInstanceExtension;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/// Maps each shader source through `CclShaderResources` before Veil's
/// vanilla shader compiler uses them.
@Mixin(targets = "foundry.veil.impl.client.render.dynamicbuffer.VanillaShaderCompiler", remap = false)
public abstract class VeilCclShaderResourceMixin {
    /**
     * require = 1 turns a missing veil$getShaderSources call in compileShader into a load error.
     */
    @WrapOperation(
            method = "compileShader",
            at = @At(value = "INVOKE",
                    target = "Lfoundry/veil/ext/ShaderInstanceExtension;veil$getShaderSources()Ljava/util/Collection;"),
            require = 1)
    private Collection<ResourceLocation> brirevik$resolveCclNativeShaderSources(
            ShaderInstanceExtension shader,
            Operation<Collection<ResourceLocation>> original) {
        // Order and duplicates of the native collection are kept; Stream.toList returns a new
        // unmodifiable list, so the compiler gets this list instead of the original collection.
        return original.call(shader).stream().map(CclShaderResources::source).toList();
    }
}
