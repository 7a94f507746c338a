// Stand-in for Minecraft's Biome: a biome's climate (data-driven; its id lives in the biome registry).
package net.minecraft.world.level.biome;

public class Biome {
    private final float temperature;
    private final float downfall;

    public Biome(final float temperature, final float downfall) {
        this.temperature = temperature;
        this.downfall = downfall;
    }

    public float getBaseTemperature() {
        return temperature;
    }

    public float getDownfall() {
        return downfall;
    }

    public enum Precipitation {
        NONE,
        RAIN,
        SNOW
    }
}
