// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record's codec from its fields' codecs and getters.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Function;

/** One field of a record of type O: the MapCodec for its entries and the getter that reads it. */
public final class RecordCodecBuilder<O, F> {
    /**
     * Each builder pairs a field's getter with that field's MapCodec. mapCodec applies the
     * caller's function once to a fresh Instance, and the codec that build returns decodes every
     * field from the same map in order, joining all failure messages with "; ". It encodes by
     * passing one map through each field's getter and codec in turn.
     */
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(final Function<O, F> getter, final MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(final Function<O, F> getter, final MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(final Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(final Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        final RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return record.codec;
    }

    /** The argument of the builder function; {@code group} collects the record's fields. */
    public static final class Instance<O> {
        /**
         * Only groups of 2, 3, 6, 8 or 10 fields exist here, while DataFixerUpper's Instance
         * offers group for every size from 1 to 16.
         */
        public <T1, T2> Products.P2<O, T1, T2> group(final RecordCodecBuilder<O, T1> t1,
                                                     final RecordCodecBuilder<O, T2> t2) {
            return new Products.P2<>(List.of(t1, t2));
        }

        public <T1, T2, T3> Products.P3<O, T1, T2, T3> group(final RecordCodecBuilder<O, T1> t1,
                final RecordCodecBuilder<O, T2> t2, final RecordCodecBuilder<O, T3> t3) {
            return new Products.P3<>(List.of(t1, t2, t3));
        }

        public <T1, T2, T3, T4, T5, T6> Products.P6<O, T1, T2, T3, T4, T5, T6> group(
                final RecordCodecBuilder<O, T1> t1, final RecordCodecBuilder<O, T2> t2,
                final RecordCodecBuilder<O, T3> t3, final RecordCodecBuilder<O, T4> t4,
                final RecordCodecBuilder<O, T5> t5, final RecordCodecBuilder<O, T6> t6) {
            return new Products.P6<>(List.of(t1, t2, t3, t4, t5, t6));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> Products.P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(
                final RecordCodecBuilder<O, T1> t1, final RecordCodecBuilder<O, T2> t2,
                final RecordCodecBuilder<O, T3> t3, final RecordCodecBuilder<O, T4> t4,
                final RecordCodecBuilder<O, T5> t5, final RecordCodecBuilder<O, T6> t6,
                final RecordCodecBuilder<O, T7> t7, final RecordCodecBuilder<O, T8> t8) {
            return new Products.P8<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> Products.P10<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> group(
                final RecordCodecBuilder<O, T1> t1, final RecordCodecBuilder<O, T2> t2,
                final RecordCodecBuilder<O, T3> t3, final RecordCodecBuilder<O, T4> t4,
                final RecordCodecBuilder<O, T5> t5, final RecordCodecBuilder<O, T6> t6,
                final RecordCodecBuilder<O, T7> t7, final RecordCodecBuilder<O, T8> t8,
                final RecordCodecBuilder<O, T9> t9, final RecordCodecBuilder<O, T10> t10) {
            return new Products.P10<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10));
        }

        /**
         * Used by the Products' {@code apply}: the record codec that decodes every field in order
         * and passes the values to {@code constructor}, and encodes each field through its getter.
         */
        public RecordCodecBuilder<O, O> build(final List<RecordCodecBuilder<O, ?>> fields,
                                              final Function<Object[], O> constructor) {
            return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
                @Override
                public <T> DataResult<O> decode(final DynamicOps<T> ops, final Map<String, T> input) {
                    final Object[] values = new Object[fields.size()];
                    final StringJoiner errors = new StringJoiner("; ");
                    for (int index = 0; index < values.length; index++) {
                        final DataResult<?> field = fields.get(index).codec.decode(ops, input);
                        if (field.result().isPresent()) {
                            values[index] = field.result().get();
                        } else {
                            errors.add(field.error().orElseThrow().message());
                        }
                    }
                    if (errors.length() > 0) {
                        final String message = errors.toString();
                        return DataResult.error(() -> message);
                    }
                    return DataResult.success(constructor.apply(values));
                }

                @Override
                public <T> DataResult<Map<String, T>> encode(final O input, final DynamicOps<T> ops,
                                                             final Map<String, T> prefix) {
                    DataResult<Map<String, T>> result = DataResult.success(prefix);
                    for (final RecordCodecBuilder<O, ?> field : fields) {
                        result = result.flatMap(map -> encodeField(field, input, ops, map));
                    }
                    return result;
                }
            });
        }

        private static <O, F, T> DataResult<Map<String, T>> encodeField(
                final RecordCodecBuilder<O, F> field, final O input, final DynamicOps<T> ops, final Map<String, T> map) {
            return field.codec.encode(field.getter.apply(input), ops, map);
        }
    }
}
