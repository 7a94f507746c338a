// Stand-in for Minecraft's ConstantFloat: a FloatProvider that always gives the same value.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public final class ConstantFloat extends FloatProvider {
    private final float value;

    private ConstantFloat(final float value) {
        this.value = value;
    }

    public static ConstantFloat of(final float value) {
        return new ConstantFloat(value);
    }

    public float getValue() {
        return value;
    }

    @Override
    public float sample(final RandomSource random) {
        return value;
    }

    @Override
    public float getMinValue() {
        return value;
    }

    @Override
    public float getMaxValue() {
        return value;
    }

    @Override
    public String toString() {
        return Float.toString(value);
    }
}
