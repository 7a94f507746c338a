// Stand-in for DataFixerUpper's DynamicOps: how codecs read and write one serialized format (JSON, NBT...).
package com.mojang.serialization;

import java.util.Map;

/**
 * The small set of operations the codecs here need. Maps are keyed by plain strings, as in JSON
 * objects and NBT compounds. Booleans default to numeric 1/0, as NBT stores them.
 */
public interface DynamicOps<T> {
    T createString(String value);

    DataResult<String> getStringValue(T input);

    /** Creates a number of the boxed type given (Integer, Float, Byte...). */
    T createNumeric(Number value);

    DataResult<Number> getNumberValue(T input);

    default T createBoolean(final boolean value) {
        return createNumeric((byte) (value ? 1 : 0));
    }

    default DataResult<Boolean> getBooleanValue(final T input) {
        return getNumberValue(input).map(number -> number.byteValue() != 0);
    }

    /** Creates a map value from the given entries, keeping their order. */
    T createMap(Map<String, T> map);

    DataResult<Map<String, T>> getMap(T input);

    /** A list value; formats without lists (here) refuse it. */
    default T createList(final java.util.stream.Stream<T> values) {
        throw new UnsupportedOperationException("No lists in " + this);
    }

    default DataResult<java.util.stream.Stream<T>> getStream(final T input) {
        return DataResult.error(() -> "Not a list: " + input);
    }
}
