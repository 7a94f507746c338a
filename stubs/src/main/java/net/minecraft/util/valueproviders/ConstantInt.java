// Stand-in for Minecraft's ConstantInt: an IntProvider that always gives the same value.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public final class ConstantInt extends IntProvider {
    private final int value;

    private ConstantInt(final int value) {
        this.value = value;
    }

    public static ConstantInt of(final int value) {
        return new ConstantInt(value);
    }

    public int getValue() {
        return value;
    }

    @Override
    public int sample(final RandomSource random) {
        return value;
    }

    @Override
    public int getMinValue() {
        return value;
    }

    @Override
    public int getMaxValue() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
