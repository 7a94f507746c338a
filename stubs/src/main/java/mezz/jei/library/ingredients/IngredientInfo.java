// Stand-in for JEI's IngredientInfo: the typed ingredients of one type while JEI is being built.
package mezz.jei.library.ingredients;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;

public class IngredientInfo<T> {
    private final IIngredientType<T> type;
    private final List<ITypedIngredient<T>> ingredients = new ArrayList<>();

    public IngredientInfo(final IIngredientType<T> type, final Collection<T> ingredients) {
        this.type = type;
        for (final T ingredient : ingredients) {
            this.ingredients.add(new ITypedIngredient<>() {
                @Override
                public IIngredientType<T> getType() {
                    return type;
                }

                @Override
                public T getIngredient() {
                    return ingredient;
                }
            });
        }
    }

    public IIngredientType<T> getIngredientType() {
        return type;
    }

    public Collection<ITypedIngredient<T>> getAllTypedIngredients() {
        return List.copyOf(ingredients);
    }

    public void removeIngredients(final Collection<ITypedIngredient<T>> removed) {
        ingredients.removeAll(removed);
    }
}
