// Stand-in for Minecraft's StateDefinition: all states of an owner, one per combination of its property values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final Map<String, Property<?>> propertiesByName;
    private final List<S> states;

    private StateDefinition(final O owner, final Factory<O, S> factory, final Map<String, Property<?>> properties) {
        this.propertiesByName = Map.copyOf(properties);
        List<Map<Property<?>, Comparable<?>>> combinations = List.of(new LinkedHashMap<>());
        // Properties are combined in the order they were added, whereas Minecraft sorts them by
        // name, so the order of states and the state any() picks can differ.
        for (final Property<?> property : properties.values()) {
            final List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (final Map<Property<?>, Comparable<?>> partial : combinations) {
                for (final Comparable<?> value : property.getPossibleValues()) {
                    final Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(partial);
                    values.put(property, value);
                    next.add(values);
                }
            }
            combinations = next;
        }
        final Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();
        final List<S> created = new ArrayList<>();
        for (final Map<Property<?>, Comparable<?>> values : combinations) {
            final S state = factory.create(owner, values);
            byValues.put(values, state);
            created.add(state);
        }
        created.forEach(state -> state.setSiblings(byValues));
        this.states = List.copyOf(created);
    }

    public List<S> getPossibleStates() {
        return this.states;
    }

    public S any() {
        return this.states.getFirst();
    }

    public Property<?> getProperty(final String name) {
        return this.propertiesByName.get(name);
    }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(final O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(final Property<?>... properties) {
            for (final Property<?> property : properties) {
                // Only duplicate names are rejected here; Minecraft also rejects a property with
                // fewer than two values or a name outside lower-case letters, digits and
                // underscores.
                if (this.properties.putIfAbsent(property.getName(), property) != null) {
                    throw new IllegalArgumentException(this.owner + " has duplicate property " + property);
                }
            }
            return this;
        }

        public StateDefinition<O, S> create(final Factory<O, S> factory) {
            return new StateDefinition<>(this.owner, factory, this.properties);
        }
    }
}
