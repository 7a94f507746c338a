// Stand-in for Minecraft's FloatProvider: a float sampled from a constant or uniform distribution.
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/** Reads a bare number (constant) or {"type": "minecraft:constant" | "minecraft:uniform", ...}. */
public abstract class FloatProvider {
    public static final Codec<FloatProvider> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final FloatProvider input) {
            if (input instanceof ConstantFloat constant) {
                return Codec.FLOAT.encodeStart(ops, constant.getValue());
            }
            final Map<String, T> map = new LinkedHashMap<>();
            map.put("type", ops.createString("minecraft:uniform"));
            return UniformFloat.MAP_CODEC.encode((UniformFloat) input, ops, map).map(ops::createMap);
        }

        @Override
        public <T> DataResult<FloatProvider> parse(final DynamicOps<T> ops, final T input) {
            final DataResult<Float> constant = Codec.FLOAT.parse(ops, input);
            if (constant.result().isPresent()) {
                return DataResult.success(ConstantFloat.of(constant.result().get()));
            }
            return ops.getMap(input).flatMap(map -> ResourceLocation.CODEC.fieldOf("type").decode(ops, map).<FloatProvider>flatMap(type ->
                    switch (type.toString()) {
                        case "minecraft:constant" -> Codec.FLOAT.fieldOf("value").decode(ops, map).<FloatProvider>map(ConstantFloat::of);
                        case "minecraft:uniform" -> UniformFloat.MAP_CODEC.decode(ops, map).flatMap(UniformFloat::check).<FloatProvider>map(provider -> provider);
                        // Only constant and uniform are known here; Minecraft's codec also reads
                        // its other built-in types, such as clamped_normal and trapezoid.
                        default -> DataResult.error(() -> "Unknown float provider type: " + type);
                    }));
        }
    };

    public abstract float sample(RandomSource random);

    public abstract float getMinValue();

    public abstract float getMaxValue();

    /** The provider codec, refusing providers that can give values outside [min, max]. */
    public static Codec<FloatProvider> codec(final float min, final float max) {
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
