// Stand-in for Minecraft's IntegerProperty: a block state property over a range of integers.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {
    private final List<Integer> values;

    protected IntegerProperty(final String name, final int min, final int max) {
        super(name);
        // Minecraft rejects a negative min or a max not above min; here any range is taken, and
        // min above max gives no values.
        this.values = IntStream.rangeClosed(min, max).boxed().toList();
    }

    public static IntegerProperty create(final String name, final int min, final int max) {
        return new IntegerProperty(name, min, max);
    }

    @Override
    public Collection<Integer> getPossibleValues() {
        return values;
    }

    @Override
    public String getName(final Integer value) {
        return value.toString();
    }

    @Override
    public Optional<Integer> getValue(final String name) {
        try {
            final Integer value = Integer.valueOf(name);
            return values.contains(value) ? Optional.of(value) : Optional.empty();
        } catch (final NumberFormatException exception) {
            return Optional.empty();
        }
    }
}
