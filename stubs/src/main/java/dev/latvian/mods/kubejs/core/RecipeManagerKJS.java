// Stand-in for KubeJS's RecipeManagerKJS: KubeJS's view of the recipe manager.
package dev.latvian.mods.kubejs.core;

public interface RecipeManagerKJS {
}
