// Stand-in for KubeJS's RecipeFilter: a test that picks recipes.
package dev.latvian.mods.kubejs.recipe.filter;

public interface RecipeFilter {
    boolean test(RecipeMatchContext context);
}
