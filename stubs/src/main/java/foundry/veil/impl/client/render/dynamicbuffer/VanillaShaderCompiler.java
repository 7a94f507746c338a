// Stand-in for Veil's VanillaShaderCompiler: recompiles vanilla shaders from their sources; here it gives the
// source locations it would compile.
package foundry.veil.impl.client.render.dynamicbuffer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import foundry.veil.ext.ShaderInstanceExtension;
import net.minecraft.resources.ResourceLocation;

public class VanillaShaderCompiler {
    public List<ResourceLocation> compileShader(final ShaderInstanceExtension shader) {
        final Collection<ResourceLocation> sources = shader.veil$getShaderSources();
        return new ArrayList<>(sources);
    }
}
