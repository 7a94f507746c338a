// Stand-in for DataFixerUpper's Either: one of two values.
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Function;

public abstract class Either<L, R> {
    private Either() {
    }

    public static <L, R> Either<L, R> left(final L value) {
        return new Left<>(value);
    }

    public static <L, R> Either<L, R> right(final R value) {
        return new Right<>(value);
    }

    public abstract <T> T map(Function<? super L, ? extends T> left, Function<? super R, ? extends T> right);

    public Optional<L> left() {
        return map(Optional::of, ignored -> Optional.empty());
    }

    public Optional<R> right() {
        return map(ignored -> Optional.empty(), Optional::of);
    }

    /**
     * Left and Right here do not override equals or hashCode, so two Either.left(1) values are
     * equal only if they are the same object. DataFixerUpper's versions compare the values they
     * hold.
     */
    private static final class Left<L, R> extends Either<L, R> {
        private final L value;

        Left(final L value) {
            this.value = value;
        }

        @Override
        public <T> T map(final Function<? super L, ? extends T> left, final Function<? super R, ? extends T> right) {
            return left.apply(value);
        }
    }

    private static final class Right<L, R> extends Either<L, R> {
        private final R value;

        Right(final R value) {
            this.value = value;
        }

        @Override
        public <T> T map(final Function<? super L, ? extends T> left, final Function<? super R, ? extends T> right) {
            return right.apply(value);
        }
    }
}
