// Stand-in for EMI's Comparison: how two stacks of one item tell themselves apart.
package dev.emi.emi.api.stack;

import java.util.Objects;
import java.util.function.Function;

public final class Comparison {
    private final Function<EmiStack, Object> data;

    private Comparison(final Function<EmiStack, Object> data) {
        this.data = data;
    }

    public static Comparison compareData(final Function<EmiStack, Object> data) {
        return new Comparison(data);
    }

    public boolean compare(final EmiStack first, final EmiStack second) {
        return Objects.equals(data.apply(first), data.apply(second));
    }
}
