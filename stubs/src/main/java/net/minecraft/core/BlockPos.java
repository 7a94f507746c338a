// Stand-in for Minecraft's BlockPos: integer block coordinates, with a mutable variant for loops.
package net.minecraft.core;

public class BlockPos {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    private int x;
    private int y;
    private int z;

    public BlockPos(final int x, final int y, final int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos containing(final net.minecraft.world.phys.Vec3 point) {
        return containing(point.x, point.y, point.z);
    }

    /** The block containing the given point (coordinates floored). */
    public static BlockPos containing(final double x, final double y, final double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos relative(final Direction direction) {
        return new BlockPos(x + direction.getStepX(), y + direction.getStepY(), z + direction.getStepZ());
    }

    public double distSqr(final BlockPos other) {
        final double dx = getX() - other.getX();
        final double dy = getY() - other.getY();
        final double dz = getZ() - other.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    public BlockPos offset(final int dx, final int dy, final int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos east() {
        return relative(Direction.EAST);
    }

    public BlockPos west() {
        return relative(Direction.WEST);
    }

    public BlockPos north() {
        return relative(Direction.NORTH);
    }

    public BlockPos south() {
        return relative(Direction.SOUTH);
    }

    /** Every position of the box between the two corners, both included. */
    public static Iterable<BlockPos> betweenClosed(final BlockPos first, final BlockPos second) {
        final java.util.List<BlockPos> positions = new java.util.ArrayList<>();
        for (int px = Math.min(first.x, second.x); px <= Math.max(first.x, second.x); px++) {
            for (int py = Math.min(first.y, second.y); py <= Math.max(first.y, second.y); py++) {
                for (int pz = Math.min(first.z, second.z); pz <= Math.max(first.z, second.z); pz++) {
                    // This stub builds the whole list up front, with a new BlockPos for each
                    // position, and varies z fastest. Minecraft's iterator is lazy, visits x
                    // fastest, then y, then z, and hands back one reused MutableBlockPos, so a
                    // position kept from it needs immutable().
                    positions.add(new BlockPos(px, py, pz));
                }
            }
        }
        return positions;
    }

    public BlockPos above() {
        return new BlockPos(x, y + 1, z);
    }

    public MutableBlockPos mutable() {
        return new MutableBlockPos(x, y, z);
    }

    public BlockPos below() {
        return new BlockPos(x, y - 1, z);
    }

    /** Packs the position into one long as Minecraft does: 26 bits x, 26 bits z, 12 bits y. */
    public long asLong() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    /** An unchanging copy, safe to keep as a map key. */
    public BlockPos immutable() {
        return this;
    }

    @Override
    public boolean equals(final Object other) {
        return this == other || other instanceof BlockPos pos && x == pos.x && y == pos.y && z == pos.z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos(final int x, final int y, final int z) {
            super(x, y, z);
        }

        public MutableBlockPos set(final BlockPos pos) {
            return set(pos.getX(), pos.getY(), pos.getZ());
        }

        public MutableBlockPos move(final Direction direction) {
            return set(getX() + direction.getStepX(), getY() + direction.getStepY(), getZ() + direction.getStepZ());
        }

        public MutableBlockPos setY(final int y) {
            super.y = y;
            return this;
        }

        public MutableBlockPos set(final int x, final int y, final int z) {
            super.x = x;
            super.y = y;
            super.z = z;
            return this;
        }

        @Override
        public BlockPos immutable() {
            return new BlockPos(getX(), getY(), getZ());
        }
    }
}
