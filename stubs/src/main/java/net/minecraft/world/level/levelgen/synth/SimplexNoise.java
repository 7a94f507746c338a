// Stand-in for Minecraft's SimplexNoise: 3D simplex noise over a permutation shuffled by the given random.
package net.minecraft.world.level.levelgen.synth;

import net.minecraft.util.RandomSource;

/**
 * Only Minecraft's 3D value is kept here; its 2D getValue and the xo, yo, zo offsets are absent.
 */
public class SimplexNoise {
    private static final int[][] GRADIENT = {
            {1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0}, {1, 0, 1}, {-1, 0, 1}, {1, 0, -1}, {-1, 0, -1},
            {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}};
    private static final double G3 = 1.0 / 6.0;

    private final int[] p = new int[256];

    /**
     * Takes only the shuffle draws from the random, while Minecraft draws its three offsets first,
     * so one seed gives a different table than in Minecraft.
     */
    public SimplexNoise(final RandomSource random) {
        for (int i = 0; i < 256; i++) {
            this.p[i] = i;
        }
        for (int i = 0; i < 256; i++) {
            final int j = i + random.nextInt(256 - i);
            final int swap = this.p[i];
            this.p[i] = this.p[j];
            this.p[j] = swap;
        }
    }

    private int p(final int index) {
        return this.p[index & 255];
    }

    private static double corner(final int gradient, final double x, final double y, final double z) {
        double t = 0.6 - x * x - y * y - z * z;
        if (t < 0.0) {
            return 0.0;
        }
        t *= t;
        final int[] g = GRADIENT[gradient];
        return t * t * (g[0] * x + g[1] * y + g[2] * z);
    }

    /** Noise in about [-1, 1]. */
    public double getValue(final double x, final double y, final double z) {
        final double skew = (x + y + z) / 3.0;
        final int i = (int) Math.floor(x + skew);
        final int j = (int) Math.floor(y + skew);
        final int k = (int) Math.floor(z + skew);
        final double unskew = (i + j + k) * G3;
        final double x0 = x - (i - unskew);
        final double y0 = y - (j - unskew);
        final double z0 = z - (k - unskew);
        final int i1, j1, k1, i2, j2, k2;
        if (x0 >= y0) {
            if (y0 >= z0) { i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 1; k2 = 0; }
            else if (x0 >= z0) { i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 0; k2 = 1; }
            else { i1 = 0; j1 = 0; k1 = 1; i2 = 1; j2 = 0; k2 = 1; }
        } else if (y0 < z0) { i1 = 0; j1 = 0; k1 = 1; i2 = 0; j2 = 1; k2 = 1; }
        else if (x0 < z0) { i1 = 0; j1 = 1; k1 = 0; i2 = 0; j2 = 1; k2 = 1; }
        else { i1 = 0; j1 = 1; k1 = 0; i2 = 1; j2 = 1; k2 = 0; }
        final double n0 = corner(p(i + p(j + p(k))) % 12, x0, y0, z0);
        final double n1 = corner(p(i + i1 + p(j + j1 + p(k + k1))) % 12,
                x0 - i1 + G3, y0 - j1 + G3, z0 - k1 + G3);
        final double n2 = corner(p(i + i2 + p(j + j2 + p(k + k2))) % 12,
                x0 - i2 + 2.0 * G3, y0 - j2 + 2.0 * G3, z0 - k2 + 2.0 * G3);
        final double n3 = corner(p(i + 1 + p(j + 1 + p(k + 1))) % 12,
                x0 - 1.0 + 3.0 * G3, y0 - 1.0 + 3.0 * G3, z0 - 1.0 + 3.0 * G3);
        return 32.0 * (n0 + n1 + n2 + n3);
    }
}
