// Stand-in for Greate's GreateRuntimeRecipes: converts GT recipes into Greate tiered recipes when recipes load.
package electrolyte.greate.foundation.data.recipe;

import com.gregtechceu.gtceu.api.recipe.kind.GTRecipe;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class GreateRuntimeRecipes {
    private GreateRuntimeRecipes() {
    }

    public static RecipeHolder<? extends Recipe<?>> convertGTRecipe(final ResourceLocation id, final GTRecipe recipe) {
        return null;
    }
}
