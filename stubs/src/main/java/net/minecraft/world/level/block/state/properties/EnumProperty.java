// Stand-in for Minecraft's EnumProperty: a property over some constants of an enum, named in lower case.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(final String name, final List<T> values) {
        super(name);
        this.values = List.copyOf(values);
    }

    public static <T extends Enum<T>> EnumProperty<T> create(final String name, final Class<T> type) {
        return new EnumProperty<>(name, Arrays.asList(type.getEnumConstants()));
    }

    @SafeVarargs
    public static <T extends Enum<T>> EnumProperty<T> create(final String name, final Class<T> type, final T... values) {
        return new EnumProperty<>(name, Arrays.asList(values));
    }

    @Override
    public Collection<T> getPossibleValues() {
        return this.values;
    }

    @Override
    public String getName(final T value) {
        // Uses the lower-cased constant name, while Minecraft uses each constant's serialized
        // name, which can differ from it.
        return value.name().toLowerCase(Locale.ROOT);
    }

    @Override
    public Optional<T> getValue(final String name) {
        return this.values.stream().filter(value -> getName(value).equals(name)).findFirst();
    }
}
