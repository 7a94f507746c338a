// Stand-in for KubeJS's RecipeMatchContext: the recipe a filter is tested against.
package dev.latvian.mods.kubejs.recipe.filter;

import dev.latvian.mods.kubejs.core.RecipeLikeKJS;

public interface RecipeMatchContext {
    RecipeLikeKJS recipe();
}
