// Stand-in for Minecraft's DelegatingOps: DynamicOps that pass every operation to wrapped ops.
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;

/**
 * Minecraft's DelegatingOps passes every DynamicOps operation on to the delegate; this stub passes
 * on only the operations it overrides.
 */
public abstract class DelegatingOps<T> implements DynamicOps<T> {
    protected final DynamicOps<T> delegate;

    protected DelegatingOps(final DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T createString(final String value) {
        return delegate.createString(value);
    }

    @Override
    public DataResult<String> getStringValue(final T input) {
        return delegate.getStringValue(input);
    }

    @Override
    public T createNumeric(final Number value) {
        return delegate.createNumeric(value);
    }

    @Override
    public DataResult<Number> getNumberValue(final T input) {
        return delegate.getNumberValue(input);
    }

    @Override
    public T createBoolean(final boolean value) {
        return delegate.createBoolean(value);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(final T input) {
        return delegate.getBooleanValue(input);
    }

    @Override
    public T createMap(final Map<String, T> map) {
        return delegate.createMap(map);
    }

    @Override
    public DataResult<Map<String, T>> getMap(final T input) {
        return delegate.getMap(input);
    }

    @Override
    public T createList(final java.util.stream.Stream<T> values) {
        return delegate.createList(values);
    }

    @Override
    public DataResult<java.util.stream.Stream<T>> getStream(final T input) {
        return delegate.getStream(input);
    }
}
