// Stand-in for JEI's IngredientManagerBuilder: collects the ingredients per type, then builds the ingredient
// manager.
package mezz.jei.library.load.registration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SequencedMap;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.library.ingredients.IngredientInfo;

public class IngredientManagerBuilder {
    private final SequencedMap<IIngredientType<?>, IngredientInfo<?>> ingredientInfos = new LinkedHashMap<>();

    public <V> void register(final IIngredientType<V> type, final Collection<V> ingredients) {
        ingredientInfos.put(type, new IngredientInfo<>(type, ingredients));
    }

    public IIngredientManager build() {
        final Map<IIngredientType<?>, List<Object>> all = new LinkedHashMap<>();
        ingredientInfos.forEach((type, info) -> all.put(type, new ArrayList<>(info.getAllTypedIngredients().stream()
                .map(ITypedIngredient::getIngredient).toList())));
        return new IIngredientManager() {
            @Override
            @SuppressWarnings("unchecked")
            public <V> Collection<V> getAllIngredients(final IIngredientType<V> type) {
                return List.copyOf((List<V>) all.getOrDefault(type, List.of()));
            }

            @Override
            public <V> void removeIngredientsAtRuntime(final IIngredientType<V> type, final Collection<V> ingredients) {
                // Only this map changes, and no listener is told; JEI's manager also updates the
                // ingredient list shown in its overlay.
                all.getOrDefault(type, new ArrayList<>()).removeAll(ingredients);
            }
        };
    }
}
