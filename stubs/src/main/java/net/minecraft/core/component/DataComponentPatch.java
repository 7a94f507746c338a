// Stand-in for Minecraft's DataComponentPatch: the components a stack sets over its item's defaults.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class DataComponentPatch {
    private final Map<DataComponentType<?>, Object> set;
    /** The types the patch removes from the defaults. */
    private final Set<DataComponentType<?>> removed = new LinkedHashSet<>();

    /** A patch setting each type of the map to its value (a copy). */
    public DataComponentPatch(final Map<DataComponentType<?>, Object> set) {
        this.set = new LinkedHashMap<>(set);
    }

    public boolean isEmpty() {
        return set.isEmpty() && removed.isEmpty();
    }

    /** The value the patch sets, empty when it removes the type, null when it leaves the type alone. */
    @SuppressWarnings("unchecked")
    public <T> Optional<? extends T> get(final DataComponentType<? extends T> type) {
        return set.containsKey(type) ? Optional.of((T) set.get(type)) : removed.contains(type) ? Optional.empty() : null;
    }

    /** Each changed type with its new value, or empty for a removal. */
    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() {
        final Map<DataComponentType<?>, Optional<?>> entries = new LinkedHashMap<>();
        set.forEach((type, value) -> entries.put(type, Optional.of(value)));
        removed.forEach(type -> entries.put(type, Optional.empty()));
        return entries.entrySet();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> set = new LinkedHashMap<>();
        private final Set<DataComponentType<?>> removed = new LinkedHashSet<>();

        public <T> Builder set(final DataComponentType<T> type, final T value) {
            removed.remove(type);
            set.put(type, value);
            return this;
        }

        public <T> Builder remove(final DataComponentType<T> type) {
            set.remove(type);
            removed.add(type);
            return this;
        }

        public DataComponentPatch build() {
            final DataComponentPatch patch = new DataComponentPatch(set);
            patch.removed.addAll(removed);
            return patch;
        }
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof DataComponentPatch patch && set.equals(patch.set) && removed.equals(patch.removed);
    }

    @Override
    public int hashCode() {
        return set.hashCode();
    }

    @Override
    public String toString() {
        return set.toString();
    }

    public static final DataComponentPatch EMPTY = new DataComponentPatch(java.util.Map.of());
}
