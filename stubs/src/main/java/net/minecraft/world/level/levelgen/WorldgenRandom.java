// Stand-in for Minecraft's WorldgenRandom: a legacy random whose bits come from the wrapped random source.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom extends LegacyRandomSource {
    private final RandomSource randomSource;

    public WorldgenRandom(final RandomSource randomSource) {
        super(0L);
        this.randomSource = randomSource;
    }

    @Override
    public int next(final int bits) {
        return this.randomSource instanceof LegacyRandomSource legacy ? legacy.next(bits)
                : (int) (this.randomSource.nextLong() >>> (64 - bits));
    }

    @Override
    public void setSeed(final long seed) {
        // Called by the super constructor before the wrapped source is set.
        if (this.randomSource != null) {
            this.randomSource.setSeed(seed);
        }
    }
}
