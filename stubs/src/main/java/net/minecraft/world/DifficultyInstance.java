// Stand-in for Minecraft's DifficultyInstance: the difficulty in effect at a place (only the base setting here).
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(final Difficulty base) {
        this.base = base;
    }
}
