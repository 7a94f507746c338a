/*
 * Registers under the UID brirevik:jei_presentation. Once the JEI runtime is available, it applies
 * Createch2JeiPresentation to the item and fluid ingredient types and logs how many stacks were
 * removed.
 */
package brirevik.core.compat.client;

import brirevik.core.Createch2Core;

import dev.latvian.mods.kubejs.recipe.viewer.RecipeViewerEntryType;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

@JeiPlugin
public final class Createch2JeiPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() { return ResourceLocation.fromNamespaceAndPath("brirevik", "jei_presentation"); }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        // Without EMI loaded, the plugin only logs and leaves the ingredient manager untouched.
        if (!ModList.get().isLoaded("emi")) {
            Createch2Core.LOGGER.info("[Createch 2 Core] JEI presentation delegated to native KubeJS JEI integration");
            return;
        }
        IIngredientManager ingredients = runtime.getIngredientManager();
        // The returned counts are only logged.
        int items = Createch2JeiPresentation.apply(ingredients, VanillaTypes.ITEM_STACK, RecipeViewerEntryType.ITEM);
        int fluids = Createch2JeiPresentation.apply(ingredients, NeoForgeTypes.FLUID_STACK, RecipeViewerEntryType.FLUID);
        Createch2Core.LOGGER.info("[Createch 2 Core] Official JEI public-API presentation: ACTIVE ({} item stacks, {} fluid stacks removed)", items, fluids);
    }
}
