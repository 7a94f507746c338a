// Stand-in for KubeJS's RecipeFilterParseEvent: asks listeners to turn a script's filter map into recipe filters.
package dev.latvian.mods.kubejs.recipe.filter;

import dev.latvian.mods.rhino.Context;

import java.util.List;
import java.util.Map;

import net.neoforged.bus.api.Event;

public class RecipeFilterParseEvent extends Event {
    public final Context cx;
    public final List<RecipeFilter> filters;
    public final Map<?, ?> map;

    public RecipeFilterParseEvent(final Context cx, final List<RecipeFilter> filters, final Map<?, ?> map) {
        this.cx = cx;
        this.filters = filters;
        this.map = map;
    }
}
