// Stand-in for Minecraft's UniformInt: an IntProvider uniform over [min_inclusive, max_inclusive].
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.RandomSource;

public final class UniformInt extends IntProvider {
    /**
     * Decoding never runs check, so min_inclusive 5 with max_inclusive 3 decodes in this stub and
     * only of rejects it, unlike Minecraft, whose codec validates the range and gives an error.
     */
    static final MapCodec<UniformInt> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.INT.fieldOf("min_inclusive").forGetter(UniformInt::getMinValue),
            Codec.INT.fieldOf("max_inclusive").forGetter(UniformInt::getMaxValue)
    ).apply(instance, UniformInt::new));

    private final int minInclusive;
    private final int maxInclusive;

    private UniformInt(final int minInclusive, final int maxInclusive) {
        this.minInclusive = minInclusive;
        this.maxInclusive = maxInclusive;
    }

    public static UniformInt of(final int minInclusive, final int maxInclusive) {
        return check(new UniformInt(minInclusive, maxInclusive)).getOrThrow();
    }

    static DataResult<UniformInt> check(final UniformInt provider) {
        return provider.maxInclusive < provider.minInclusive
                ? DataResult.error(() -> "Max must be at least min, min_inclusive: " + provider.minInclusive
                        + ", max_inclusive: " + provider.maxInclusive)
                : DataResult.success(provider);
    }

    @Override
    public int sample(final RandomSource random) {
        return random.nextIntBetweenInclusive(minInclusive, maxInclusive);
    }

    @Override
    public int getMinValue() {
        return minInclusive;
    }

    @Override
    public int getMaxValue() {
        return maxInclusive;
    }

    @Override
    public String toString() {
        return "[" + minInclusive + "-" + maxInclusive + "]";
    }
}
