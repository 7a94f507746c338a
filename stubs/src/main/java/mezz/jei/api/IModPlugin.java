// Stand-in for JEI's IModPlugin: a JEI plugin.
package mezz.jei.api;

import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.resources.ResourceLocation;

public interface IModPlugin {
    ResourceLocation getPluginUid();

    default void onRuntimeAvailable(final IJeiRuntime runtime) {
    }
}
