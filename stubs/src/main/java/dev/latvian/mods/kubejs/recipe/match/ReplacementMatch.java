// Stand-in for KubeJS's ReplacementMatch: what a recipe replacement or filter looks for.
package dev.latvian.mods.kubejs.recipe.match;

public interface ReplacementMatch {
}
