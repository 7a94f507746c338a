// Stand-in for DataFixerUpper's Codec: encodes a value into, and parses it back from, any DynamicOps format.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final String input) {
            return DataResult.success(ops.createString(input));
        }

        @Override
        public <T> DataResult<String> parse(final DynamicOps<T> ops, final T input) {
            return ops.getStringValue(input);
        }
    };

    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final Boolean input) {
            return DataResult.success(ops.createBoolean(input));
        }

        @Override
        public <T> DataResult<Boolean> parse(final DynamicOps<T> ops, final T input) {
            return ops.getBooleanValue(input);
        }
    };

    Codec<Integer> INT = numeric(Number::intValue);

    Codec<Long> LONG = numeric(Number::longValue);

    Codec<Float> FLOAT = numeric(Number::floatValue);

    /** A number, written as it is and read back through the conversion. */
    private static <N extends Number> Codec<N> numeric(final Function<Number, N> conversion) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final N input) {
                return DataResult.success(ops.createNumeric(input));
            }

            @Override
            public <T> DataResult<N> parse(final DynamicOps<T> ops, final T input) {
                return ops.getNumberValue(input).map(conversion);
            }
        };
    }

    static Codec<Integer> intRange(final int min, final int max) {
        return INT.validate(value -> value >= min && value <= max
                ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"));
    }

    static Codec<Float> floatRange(final float min, final float max) {
        return FLOAT.validate(value -> value >= min && value <= max
                ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"));
    }

    /** Converts in both directions, either of which may fail with a DataResult error. */
    default <S> Codec<S> flatXmap(final Function<? super A, ? extends DataResult<? extends S>> to,
                                  final Function<? super S, ? extends DataResult<? extends A>> from) {
        final Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final S input) {
                return from.apply(input).<A>map(value -> value).flatMap(value -> self.encodeStart(ops, value));
            }

            @Override
            public <T> DataResult<S> parse(final DynamicOps<T> ops, final T input) {
                return self.parse(ops, input).flatMap(value -> to.apply(value).<S>map(result -> result));
            }
        };
    }

    default <S> Codec<S> xmap(final Function<? super A, ? extends S> to, final Function<? super S, ? extends A> from) {
        return flatXmap(value -> DataResult.success(to.apply(value)), value -> DataResult.success(from.apply(value)));
    }

    /** Decoding may fail (e.g. a value outside an allowed set); encoding always succeeds. */
    default <S> Codec<S> comapFlatMap(final Function<? super A, ? extends DataResult<? extends S>> to,
                                      final Function<? super S, ? extends A> from) {
        return flatXmap(to, value -> DataResult.success(from.apply(value)));
    }

    /** Runs the check on both decoded and to-be-encoded values. */
    default Codec<A> validate(final Function<A, DataResult<A>> checker) {
        return flatXmap(checker, checker);
    }

    /** A list of values, each through this codec. */
    default Codec<java.util.List<A>> listOf() {
        final Codec<A> self = this;
        return new Codec<>() {
            // Encoding and parsing both stop at the first element that fails, and only that
            // element's error is returned. DataFixerUpper's list codec goes on past failures and
            // can return the elements that did parse as a partial result alongside the error.
            @Override
            public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final java.util.List<A> input) {
                DataResult<java.util.List<T>> out = DataResult.success(new java.util.ArrayList<>());
                for (final A value : input) {
                    out = out.flatMap(list -> self.encodeStart(ops, value).map(element -> { list.add(element); return list; }));
                }
                return out.map(list -> ops.createList(list.stream()));
            }

            @Override
            public <T> DataResult<java.util.List<A>> parse(final DynamicOps<T> ops, final T input) {
                return ops.getStream(input).flatMap(stream -> {
                    DataResult<java.util.List<A>> out = DataResult.success(new java.util.ArrayList<>());
                    for (final T element : stream.toList()) {
                        out = out.flatMap(list -> self.parse(ops, element).map(value -> { list.add(value); return list; }));
                    }
                    return out.map(java.util.List::copyOf);
                });
            }
        };
    }

    /** A required field of a map: missing or unparseable is an error. */
    default MapCodec<A> fieldOf(final String name) {
        final Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(final DynamicOps<T> ops, final Map<String, T> input) {
                final T value = input.get(name);
                return value == null ? DataResult.error(() -> "No key " + name + " in " + input) : self.parse(ops, value);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(final A input, final DynamicOps<T> ops, final Map<String, T> prefix) {
                return self.encodeStart(ops, input).map(value -> {
                    prefix.put(name, value);
                    return prefix;
                });
            }
        };
    }

    /** An optional field: missing means the default, which is also left out when encoding. */
    default MapCodec<A> optionalFieldOf(final String name, final A defaultValue) {
        final MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(final DynamicOps<T> ops, final Map<String, T> input) {
                return input.containsKey(name) ? field.decode(ops, input) : DataResult.success(defaultValue);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(final A input, final DynamicOps<T> ops, final Map<String, T> prefix) {
                return Objects.equals(input, defaultValue) ? DataResult.success(prefix) : field.encode(input, ops, prefix);
            }
        };
    }

    default <E> Codec<E> dispatch(final Function<? super E, ? extends A> type,
                                  final Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }

    /**
     * A map whose {@code typeKey} entry (decoded by this codec) chooses the MapCodec that reads
     * and writes the rest of the map.
     */
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(final String typeKey, final Function<? super E, ? extends A> type,
                                  final Function<? super A, ? extends MapCodec<? extends E>> codec) {
        final Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final E input) {
                final A kind = type.apply(input);
                final MapCodec<E> valueCodec = (MapCodec<E>) codec.apply(kind);
                return self.encodeStart(ops, kind).flatMap(key -> {
                    final Map<String, T> map = new LinkedHashMap<>();
                    map.put(typeKey, key);
                    return valueCodec.encode(input, ops, map);
                }).map(ops::createMap);
            }

            @Override
            public <T> DataResult<E> parse(final DynamicOps<T> ops, final T input) {
                return ops.getMap(input).flatMap(map -> {
                    final T key = map.get(typeKey);
                    if (key == null) {
                        return DataResult.error(() -> "Input does not contain a key [" + typeKey + "]: " + input);
                    }
                    return self.parse(ops, key).flatMap(kind -> codec.apply(kind).decode(ops, map).<E>map(value -> value));
                });
            }
        };
    }

    /** Tries the first codec, then the second; encodes with whichever side the value is on. */
    static <F, S> Codec<com.mojang.datafixers.util.Either<F, S>> either(final Codec<F> first, final Codec<S> second) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final com.mojang.datafixers.util.Either<F, S> input) {
                return input.map(left -> first.encodeStart(ops, left), right -> second.encodeStart(ops, right));
            }

            @Override
            public <T> DataResult<com.mojang.datafixers.util.Either<F, S>> parse(final DynamicOps<T> ops, final T input) {
                // If both codecs fail, only the second codec's error comes back and the first
                // one's message is lost. DataFixerUpper's either codec reports both messages in
                // that case.
                final DataResult<F> left = first.parse(ops, input);
                if (left.result().isPresent()) return DataResult.success(com.mojang.datafixers.util.Either.left(left.result().get()));
                return second.parse(ops, input).map(com.mojang.datafixers.util.Either::right);
            }
        };
    }
}
