// Stand-in for DataFixerUpper's Products: the grouped fields of a record codec, applied to its constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function10;
import com.mojang.datafixers.util.Function6;
import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.BiFunction;

@SuppressWarnings("unchecked")
public interface Products {
    /**
     * Each decoded value is cast to its type parameter without any check, so field codecs listed
     * in a different order from the function's arguments only fail at decode time, with a
     * ClassCastException when the function receives them. DataFixerUpper's products instead keep
     * each field typed against its own argument, so the compiler catches the mismatch.
     */
    record P2<O, T1, T2>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(final RecordCodecBuilder.Instance<O> instance,
                                              final BiFunction<T1, T2, O> function) {
            return instance.build(fields, v -> function.apply((T1) v[0], (T2) v[1]));
        }
    }

    record P3<O, T1, T2, T3>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(final RecordCodecBuilder.Instance<O> instance,
                                              final com.mojang.datafixers.util.Function3<T1, T2, T3, O> function) {
            return instance.build(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }

    record P6<O, T1, T2, T3, T4, T5, T6>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(final RecordCodecBuilder.Instance<O> instance,
                                              final Function6<T1, T2, T3, T4, T5, T6, O> function) {
            return instance.build(fields, v -> function.apply(
                    (T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
        }
    }

    record P8<O, T1, T2, T3, T4, T5, T6, T7, T8>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(final RecordCodecBuilder.Instance<O> instance,
                                              final Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> function) {
            return instance.build(fields, v -> function.apply(
                    (T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7]));
        }
    }

    record P10<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(final RecordCodecBuilder.Instance<O> instance,
                                              final Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, O> function) {
            return instance.build(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3],
                    (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7], (T9) v[8], (T10) v[9]));
        }
    }
}
