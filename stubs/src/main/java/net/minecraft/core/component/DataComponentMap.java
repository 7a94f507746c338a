// Stand-in for Minecraft's DataComponentMap: the components of a stack, a map of types to values.
package net.minecraft.core.component;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * A final class over a copied map here, unlike the game, where DataComponentMap is an interface.
 */
public final class DataComponentMap implements Iterable<TypedDataComponent<?>> {
    private final Map<DataComponentType<?>, Object> values;

    /** A copy of the given type-to-value map. */
    public DataComponentMap(final Map<DataComponentType<?>, Object> values) {
        this.values = new LinkedHashMap<>(values);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(final DataComponentType<? extends T> type) {
        return (T) values.get(type);
    }

    public boolean has(final DataComponentType<?> type) {
        return values.containsKey(type);
    }

    /** The components as a patch that sets each of them. */
    public DataComponentPatch asPatch() {
        final var builder = DataComponentPatch.builder();
        for (final TypedDataComponent<?> component : this) {
            set(builder, component);
        }
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private static <T> void set(final DataComponentPatch.Builder builder, final TypedDataComponent<T> component) {
        builder.set(component.type(), component.value());
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Iterator<TypedDataComponent<?>> iterator() {
        return values.entrySet().stream()
                .<TypedDataComponent<?>>map(entry -> new TypedDataComponent(entry.getKey(), entry.getValue()))
                .iterator();
    }

    public Stream<TypedDataComponent<?>> stream() {
        final Iterable<TypedDataComponent<?>> self = this;
        return java.util.stream.StreamSupport.stream(self.spliterator(), false);
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof DataComponentMap map && values.equals(map.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
