// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static double clamp(final double value, final double min, final double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int clamp(final int value, final int min, final int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(final float value, final float min, final float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int floor(final double value) {
        return (int) Math.floor(value);
    }

    public static float nextFloat(final RandomSource random, final float min, final float max) {
        return min >= max ? min : random.nextFloat() * (max - min) + min;
    }
}
