// Stand-in for KubeJS's RecipeComponent: the type of a recipe field; makes input and output keys.
package dev.latvian.mods.kubejs.recipe.component;

import dev.latvian.mods.kubejs.recipe.RecipeKey;

public interface RecipeComponent<T> {
    Class<?> componentClass();

    default RecipeKey<T> inputKey(final String name) {
        return new RecipeKey<>(this, name, false);
    }

    default RecipeKey<T> outputKey(final String name) {
        return new RecipeKey<>(this, name, true);
    }
}
