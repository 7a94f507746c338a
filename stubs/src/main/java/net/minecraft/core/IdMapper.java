// Stand-in for Minecraft's IdMapper: gives each added value the next numeric id, both ways.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class IdMapper<T> {
    private final List<T> byId = new ArrayList<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();

    public synchronized void add(final T value) {
        ids.put(value, byId.size());
        byId.add(value);
    }

    /** The id of the value, or -1 when it was never added. */
    public synchronized int getId(final T value) {
        return ids.getOrDefault(value, -1);
    }

    /** The value with that id, or null. */
    public synchronized T byId(final int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }
}
