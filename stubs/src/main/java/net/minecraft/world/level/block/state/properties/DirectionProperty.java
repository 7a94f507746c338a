// Stand-in for Minecraft's DirectionProperty: a block state property over some directions.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;

import net.minecraft.core.Direction;

public final class DirectionProperty extends EnumProperty<Direction> {
    private DirectionProperty(final String name, final Direction... values) {
        super(name, Arrays.asList(values));
    }

    public static DirectionProperty create(final String name, final Direction... values) {
        return new DirectionProperty(name, values.length == 0 ? Direction.values() : values);
    }
}
