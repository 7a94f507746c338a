// Stand-in for Veil's ShaderInstanceExtension: the shader source files a vanilla shader instance names.
package foundry.veil.ext;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface ShaderInstanceExtension {
    Collection<ResourceLocation> veil$getShaderSources();
}
