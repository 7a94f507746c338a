// Stand-in for Minecraft's Shapes: builds box shapes.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape(0.0, 0.0, 0.0, 1.0, 1.0, 1.0);

    private Shapes() {
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    public static VoxelShape box(final double minX, final double minY, final double minZ, final double maxX,
            final double maxY, final double maxZ) {
        if (minX > maxX || minY > maxY || minZ > maxZ) {
            throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        }
        // A flat box stays a box here; Minecraft returns the empty shape.
        return new VoxelShape(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
