// Stand-in for Greate's TieredSplashingRecipe: the tiered fan-washing recipe (Greate allows it no fluid input).
package electrolyte.greate.content.kinetics.fan.processing;

import electrolyte.greate.content.processing.recipe.TieredStandardProcessingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

public class TieredSplashingRecipe extends TieredStandardProcessingRecipe<Object> {
    private static final Kind KIND = new Kind(RecipeType.simple(electrolyte.greate.Greate.id("splashing")), 1, 12, 0, 0);

    public TieredSplashingRecipe(final Builder<?> builder) {
        super(KIND, builder);
    }
}
