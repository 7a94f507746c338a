package brirevik.core.worldgen;

/** Pure curve geometry used by arch generation. */
public final class ArchGeometry {
    /** Inverse square root of two, used for the 45-degree projections. */
    private static final double DIAGONAL = Math.sqrt(0.5D);

    private ArchGeometry() {}

    /** Projects a horizontal offset onto an arch's diagonal. */
    public static double along(double dx, double dz, int direction) {
        // Direction 0 projects onto the x+z diagonal and 1 onto x-z. For example, dx=10, dz=0
        // gives along ≈ 7.07.
        double orthogonal = direction == 0 ? dz : -dz;
        return (dx + orthogonal) * DIAGONAL;
    }

    /** Projects a horizontal offset orthogonal to the arch's diagonal. */
    public static double across(double dx, double dz, int direction) {
        double orthogonal = direction == 0 ? dz : -dz;
        return (dx - orthogonal) * DIAGONAL;
    }

    /** Centre height of the arch at fraction t (0..1) along its span. */
    public static double centerY(double t, int y0, int y1, int rise) {
        // t=0 gives y0 and t=1 gives y1, with the sine adding the full rise at mid-span. For
        // example, y0=60, y1=70, rise=20 at t=0.5 gives 85.
        return y0 + (y1 - y0) * t + Math.sin(Math.PI * t) * rise;
    }

    /** Horizontal half-extent of the arch's bounding box. */
    public static int horizontalBound(int length, int radius) {
        if (length < 16 || length > 260 || radius < 1 || radius > 30) {
            throw new IllegalArgumentException("Arch dimensions exceed the vanilla structure reference radius");
        }
        // Length 100 and radius 5 give ceil(50 * 0.7071) + 5 = 36 + 5 = 41.
        return (int) Math.ceil(length * 0.5D * DIAGONAL) + radius;
    }

    /** Upper bound on chunk candidates for the given radius. */
    public static long chunkCandidateBound(int radius) {
        // Radius 2 gives 256 * 5 = 1280.
        return 256L * (2L * radius + 1L);
    }
}
