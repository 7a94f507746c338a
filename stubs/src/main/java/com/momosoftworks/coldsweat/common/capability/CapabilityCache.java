// Stand-in for Cold Sweat's CapabilityCache: each entity's capability, looked up once and kept while the entity lives.
package com.momosoftworks.coldsweat.common.capability;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

public class CapabilityCache<C, E> {
    private final Map<E, C> cache = new WeakHashMap<>();
    private final Function<E, C> lookup;

    public CapabilityCache(final Function<E, C> lookup) {
        this.lookup = lookup;
    }

    public C get(final E entity) {
        return this.cache.computeIfAbsent(entity, this.lookup);
    }

    public int size() {
        return this.cache.size();
    }

    public void removeIf(final Predicate<E> condition) {
        this.cache.keySet().removeIf(condition);
    }
}
