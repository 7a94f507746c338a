/*
 * Pure functions that give the radius of each landform layer, test whether a column offset lies
 * inside that radius under one of three distance measures, and bound how many positions a shape
 * can touch.
 */
package brirevik.core.worldgen;

/** Pure geometry helpers for landform shapes. */
public final class LandformGeometry {
    public static final int MAX_RADIUS = 16;
    public static final int MAX_HEIGHT = 96;

    private LandformGeometry() {}

    public static double radiusAt(boolean pillar, int y, int height, int radius,
            double tipScale) {
        if (y < -2 || y > height) return 0;
        // t runs from 0 at y = -2 to 1 at y = height. With radius 8, tipScale 0.25 and height 10,
        // a pillar gives 8 at the base, 5 at y = 4 and 2 at the top, while the rounded profile is
        // zero at both ends and full at y = 4.
        double t = (y + 2.0) / (height + 2.0);
        if (pillar) return radius * (1.0 - (1.0 - tipScale) * t);
        double v = 2.0 * t - 1.0;
        return radius * Math.sqrt(Math.max(0.0, 1.0 - v * v));
    }

    public static boolean contains(int x, int z, double radius, int metric) {
        if (radius < 0) return false;
        return switch (metric) {
            case 0 -> x * x + z * z <= radius * radius;
            case 1 -> Math.abs(x) + Math.abs(z) <= radius;
            case 2 -> Math.max(Math.abs(x), Math.abs(z)) <= radius;
            default -> throw new IllegalArgumentException("Unknown landform metric " + metric);
        };
    }

    public static long candidateBound(int radius, int height) {
        if (radius < 1 || radius > MAX_RADIUS || height < 1 || height > MAX_HEIGHT) {
            throw new IllegalArgumentException("Landform dimensions outside generation bounds");
        }
        // Counts (2r+1)² columns times height+3 layers in long arithmetic; at the limits this is
        // 33·33·99 = 107811.
        return (2L * radius + 1) * (2L * radius + 1) * (height + 3L);
    }
}
