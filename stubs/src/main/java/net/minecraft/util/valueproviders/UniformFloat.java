// Stand-in for Minecraft's UniformFloat: a FloatProvider uniform over [min_inclusive, max_exclusive).
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.RandomSource;

public final class UniformFloat extends FloatProvider {
    /**
     * Decoding never runs check, so min_inclusive 2 with max_exclusive 1 decodes in this stub and
     * only of rejects it, unlike Minecraft, whose codec validates the range and gives an error.
     */
    static final MapCodec<UniformFloat> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.FLOAT.fieldOf("min_inclusive").forGetter(UniformFloat::getMinValue),
            Codec.FLOAT.fieldOf("max_exclusive").forGetter(UniformFloat::getMaxValue)
    ).apply(instance, UniformFloat::new));

    private final float minInclusive;
    private final float maxExclusive;

    private UniformFloat(final float minInclusive, final float maxExclusive) {
        this.minInclusive = minInclusive;
        this.maxExclusive = maxExclusive;
    }

    public static UniformFloat of(final float minInclusive, final float maxExclusive) {
        return check(new UniformFloat(minInclusive, maxExclusive)).getOrThrow();
    }

    static DataResult<UniformFloat> check(final UniformFloat provider) {
        return provider.maxExclusive <= provider.minInclusive
                ? DataResult.error(() -> "Max must be larger than min: [" + provider.minInclusive + ", "
                        + provider.maxExclusive + "]")
                : DataResult.success(provider);
    }

    @Override
    public float sample(final RandomSource random) {
        return random.nextFloat() * (maxExclusive - minInclusive) + minInclusive;
    }

    @Override
    public float getMinValue() {
        return minInclusive;
    }

    @Override
    public float getMaxValue() {
        return maxExclusive;
    }

    @Override
    public String toString() {
        return "[" + minInclusive + "-" + maxExclusive + "]";
    }
}
