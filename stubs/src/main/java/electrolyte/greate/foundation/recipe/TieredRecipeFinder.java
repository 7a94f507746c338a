// Stand-in for Greate's TieredRecipeFinder: finds the recipe a tiered machine's input fits. The recipes passing the
// static filter are cached per cache key (per recipe manager); the dynamic filter is applied on every search.
package electrolyte.greate.foundation.recipe;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

public final class TieredRecipeFinder {
    private static final Map<RecipeManager, Map<Object, List<RecipeHolder<? extends Recipe<?>>>>> CACHE = new WeakHashMap<>();

    private TieredRecipeFinder() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized Optional<RecipeHolder<? extends Recipe<?>>> findRecipe(final Object cacheKey, final Level level,
            final SingleRecipeInput input, final Predicate<RecipeHolder<? extends Recipe<?>>> staticFilter,
            final Predicate<RecipeHolder<? extends Recipe<?>>> dynamicFilter) {
        final RecipeManager manager = level.getRecipeManager();
        final List<RecipeHolder<? extends Recipe<?>>> candidates = CACHE.computeIfAbsent(manager, m -> new java.util.HashMap<>())
                .computeIfAbsent(cacheKey, key -> manager.getRecipes().stream()
                        .<RecipeHolder<? extends Recipe<?>>>map(holder -> holder).filter(staticFilter).toList());
        return candidates.stream()
                .filter(holder -> ((Recipe<SingleRecipeInput>) holder.value()).matches(input, level))
                .filter(dynamicFilter)
                .findFirst();
    }
}
