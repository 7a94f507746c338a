// Stand-in for Minecraft's Direction: the six block faces with their unit steps.
package net.minecraft.core;

/**
 * Keeps Minecraft's face order and unit steps, but none of its rotation, lookup or data-value
 * methods.
 */
public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(final int stepX, final int stepY, final int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    /** The horizontal and the vertical directions. */
    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST),
        VERTICAL(UP, DOWN);

        private final java.util.List<Direction> faces;

        Plane(final Direction... faces) {
            this.faces = java.util.List.of(faces);
        }

        @Override
        public java.util.Iterator<Direction> iterator() {
            return this.faces.iterator();
        }
    }

    /** The three axes. */
    public enum Axis {
        X,
        Y,
        Z;

        public boolean isVertical() {
            return this == Y;
        }

        public boolean isHorizontal() {
            return this != Y;
        }
    }

    public Axis getAxis() {
        return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
    }
}
