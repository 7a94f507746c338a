// Stand-in for Minecraft's BooleanProperty: a true/false block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class BooleanProperty extends Property<Boolean> {
    protected BooleanProperty(final String name) {
        super(name);
    }

    public static BooleanProperty create(final String name) {
        return new BooleanProperty(name);
    }

    @Override
    public Collection<Boolean> getPossibleValues() {
        return List.of(true, false);
    }

    @Override
    public String getName(final Boolean value) {
        return value.toString();
    }

    @Override
    public Optional<Boolean> getValue(final String name) {
        return "true".equals(name) || "false".equals(name) ? Optional.of(Boolean.parseBoolean(name)) : Optional.empty();
    }
}
