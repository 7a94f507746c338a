// Stand-in for Minecraft's IntProvider: an int sampled from a constant or uniform distribution.
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/** Reads a bare number (constant) or {"type": "minecraft:constant" | "minecraft:uniform", ...}. */
public abstract class IntProvider {
    public static final Codec<IntProvider> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final IntProvider input) {
            if (input instanceof ConstantInt constant) {
                return Codec.INT.encodeStart(ops, constant.getValue());
            }
            final Map<String, T> map = new LinkedHashMap<>();
            map.put("type", ops.createString("minecraft:uniform"));
            return UniformInt.MAP_CODEC.encode((UniformInt) input, ops, map).map(ops::createMap);
        }

        @Override
        public <T> DataResult<IntProvider> parse(final DynamicOps<T> ops, final T input) {
            final DataResult<Integer> constant = Codec.INT.parse(ops, input);
            if (constant.result().isPresent()) {
                return DataResult.success(ConstantInt.of(constant.result().get()));
            }
            return ops.getMap(input).flatMap(map -> ResourceLocation.CODEC.fieldOf("type").decode(ops, map).<IntProvider>flatMap(type ->
                    switch (type.toString()) {
                        case "minecraft:constant" -> Codec.INT.fieldOf("value").decode(ops, map).<IntProvider>map(ConstantInt::of);
                        case "minecraft:uniform" -> UniformInt.MAP_CODEC.decode(ops, map).flatMap(UniformInt::check).<IntProvider>map(provider -> provider);
                        // Only constant and uniform are known here; Minecraft's codec also reads
                        // biased_to_bottom, clamped, clamped_normal and weighted_list.
                        default -> DataResult.error(() -> "Unknown int provider type: " + type);
                    }));
        }
    };

    public abstract int sample(RandomSource random);

    public abstract int getMinValue();

    public abstract int getMaxValue();

    /** The provider codec, refusing providers that can give values outside [min, max]. */
    public static Codec<IntProvider> codec(final int min, final int max) {
        return CODEC.validate(provider -> {
            if (provider.getMinValue() < min) {
                return DataResult.error(() -> "Value provider too low: " + min + " [" + provider.getMinValue() + "-" + provider.getMaxValue() + "]");
            }
            if (provider.getMaxValue() > max) {
                return DataResult.error(() -> "Value provider too high: " + max + " [" + provider.getMinValue() + "-" + provider.getMaxValue() + "]");
            }
            return DataResult.success(provider);
        });
    }
}
