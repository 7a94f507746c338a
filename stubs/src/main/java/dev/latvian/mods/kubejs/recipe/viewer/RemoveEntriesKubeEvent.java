// Stand-in for KubeJS's RemoveEntriesKubeEvent: scripts remove recipe-viewer entries matching a filter.
package dev.latvian.mods.kubejs.recipe.viewer;

import dev.latvian.mods.kubejs.event.KubeEvent;
import dev.latvian.mods.rhino.Context;

public interface RemoveEntriesKubeEvent extends KubeEvent {
    void remove(Context context, Object filter);
}
