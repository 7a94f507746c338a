// Stand-in for Research'd's ReloadableRegistryManager: the definitions of one kind loaded from the server's datapacks, by key.
package com.portingdeadmods.researchd.utils.registries;

import java.util.Map;

import net.minecraft.resources.ResourceKey;

public final class ReloadableRegistryManager<T> {
    private volatile Map<ResourceKey<T>, T> lookup = Map.of();

    public ReloadableRegistryManager() {
    }

    /** The definitions of the last load; a new load gives a new map. */
    public Map<ResourceKey<T>, T> getLookup() {
        return lookup;
    }

    /** What a datapack (re)load does: replaces every definition. */
    public void reload(Map<ResourceKey<T>, T> definitions) {
        this.lookup = Map.copyOf(definitions);
    }
}
