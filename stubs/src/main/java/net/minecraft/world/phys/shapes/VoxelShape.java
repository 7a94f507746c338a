// Stand-in for Minecraft's VoxelShape: a block's shape, here one box in block units (0..1).
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    private final double minX;
    private final double minY;
    private final double minZ;
    private final double maxX;
    private final double maxY;
    private final double maxZ;

    VoxelShape(final double minX, final double minY, final double minZ, final double maxX, final double maxY,
            final double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    @Override
    public boolean equals(final Object other) {
        // Equal by bounds here; Minecraft's VoxelShape does not override equals, so its shapes
        // compare by identity.
        return this == other || other instanceof VoxelShape shape && minX == shape.minX && minY == shape.minY
                && minZ == shape.minZ && maxX == shape.maxX && maxY == shape.maxY && maxZ == shape.maxZ;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new double[] {minX, minY, minZ, maxX, maxY, maxZ});
    }

    @Override
    public String toString() {
        return "Box[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
