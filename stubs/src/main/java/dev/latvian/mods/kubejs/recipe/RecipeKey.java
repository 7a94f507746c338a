// Stand-in for KubeJS's RecipeKey: a named field of a recipe schema with its component.
package dev.latvian.mods.kubejs.recipe;

import dev.latvian.mods.kubejs.recipe.component.RecipeComponent;

public record RecipeKey<T>(RecipeComponent<T> component, String name, boolean output) {
}
