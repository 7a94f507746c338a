// Stand-in for KubeJS's RecipeViewerEvents: the recipe-viewer script events the mod posts.
package dev.latvian.mods.kubejs.plugin.builtin.event;

import dev.latvian.mods.kubejs.event.TargetedEventHandler;
import dev.latvian.mods.kubejs.recipe.viewer.RecipeViewerEntryType;

public final class RecipeViewerEvents {
    public static final TargetedEventHandler<RecipeViewerEntryType> REMOVE_ENTRIES = new TargetedEventHandler<>();

    private RecipeViewerEvents() {
    }
}
