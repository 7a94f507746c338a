// Stand-in for Minecraft's RandomSource: a seedable random number source (Java's LCG, as Minecraft's legacy source).
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    static RandomSource create(final long seed) {
        return new LegacyRandomSource(seed);
    }

    void setSeed(long seed);

    int nextInt();

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    /** A value in [min, max], both ends included. */
    default int nextIntBetweenInclusive(final int min, final int max) {
        return nextInt(max - min + 1) + min;
    }
}
