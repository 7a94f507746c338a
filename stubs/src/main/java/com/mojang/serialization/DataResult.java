// Stand-in for DataFixerUpper's DataResult: either a decoded/encoded value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(final R result) {
        return new Success<>(result);
    }

    static <R> Error<R> error(final Supplier<String> message) {
        return new Error<>(message);
    }

    Optional<R> result();

    Optional<Error<R>> error();

    <T> DataResult<T> map(Function<? super R, ? extends T> function);

    <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function);

    /** Returns the value, or throws IllegalStateException carrying the error message. */
    default R getOrThrow() {
        return result().orElseThrow(() -> new IllegalStateException(error().orElseThrow().message()));
    }

    record Success<R>(R value) implements DataResult<R> {
        @Override
        public Optional<R> result() {
            return Optional.of(value);
        }

        @Override
        public Optional<Error<R>> error() {
            return Optional.empty();
        }

        @Override
        public <T> DataResult<T> map(final Function<? super R, ? extends T> function) {
            return new Success<>(function.apply(value));
        }

        @Override
        public <T> DataResult<T> flatMap(final Function<? super R, ? extends DataResult<T>> function) {
            return function.apply(value);
        }
    }

    /**
     * An error here carries only a message. DataFixerUpper's error can also hold a partial result
     * and a lifecycle, which its map and flatMap carry along, while this map and flatMap keep just
     * the message.
     */
    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }

        @Override
        public Optional<R> result() {
            return Optional.empty();
        }

        @Override
        public Optional<Error<R>> error() {
            return Optional.of(this);
        }

        @Override
        public <T> DataResult<T> map(final Function<? super R, ? extends T> function) {
            return new Error<>(messageSupplier);
        }

        @Override
        public <T> DataResult<T> flatMap(final Function<? super R, ? extends DataResult<T>> function) {
            return new Error<>(messageSupplier);
        }
    }
}
