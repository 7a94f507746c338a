// Stand-in for TerraFirmaCraft's DataManager: the values a data directory (fertilizers, foods...) loaded, by id.
package net.dries007.tfc.util.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class DataManager<T> {
    private final String name;
    private final Map<ResourceLocation, T> values = new ConcurrentHashMap<>();

    public DataManager(final String name) {
        this.name = name;
    }

    /** What a data file under data/<ns>/tfc/<name>/ would add. */
    public void register(final ResourceLocation id, final T value) {
        values.put(id, value);
    }

    /** The value with that id, or null. */
    public T get(final ResourceLocation id) {
        return values.get(id);
    }

    public T getOrThrow(final ResourceLocation id) {
        final T value = values.get(id);
        if (value == null) {
            throw new IllegalArgumentException("No " + name + " with id " + id);
        }
        return value;
    }
}
