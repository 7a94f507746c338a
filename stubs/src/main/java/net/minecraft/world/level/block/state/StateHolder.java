// Stand-in for Minecraft's StateHolder: one combination of property values; setValue moves to a sibling state.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    /** Every state of the same owner by its values; filled in by StateDefinition. */
    private Map<Map<Property<?>, Comparable<?>>, S> siblings;

    protected StateHolder(final O owner, final Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    void setSiblings(final Map<Map<Property<?>, Comparable<?>>, S> siblings) {
        this.siblings = siblings;
    }

    public Map<Property<?>, Comparable<?>> getValues() {
        return this.values;
    }

    public boolean hasProperty(final Property<?> property) {
        return this.values.containsKey(property);
    }

    public <T extends Comparable<T>> T getValue(final Property<T> property) {
        final Comparable<?> value = this.values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.owner);
        }
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> S setValue(final Property<T> property, final V value) {
        if (!this.values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.owner);
        }
        final Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(this.values);
        changed.put(property, value);
        final S state = this.siblings.get(changed);
        if (state == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.owner
                    + ", it is not an allowed value");
        }
        return state;
    }

    @Override
    public String toString() {
        // Values print as a map, {lit=true}, not in Minecraft's bracket form, [lit=true].
        return this.owner + (this.values.isEmpty() ? "" : this.values.toString());
    }
}
