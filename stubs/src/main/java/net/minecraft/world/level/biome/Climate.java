// Stand-in for Minecraft's Climate: the climate noise a biome source samples (no noise engine here).
package net.minecraft.world.level.biome;

public final class Climate {
    private Climate() {
    }

    public interface Sampler {
        long sample(int x, int y, int z);
    }
}
