// Stand-in for EMI's EmiIngredient: one or more stacks accepted in one slot, with an amount.
package dev.emi.emi.api.stack;

import java.util.List;

public interface EmiIngredient {
    List<EmiStack> getEmiStacks();

    long getAmount();

    static EmiIngredient of(final List<? extends EmiIngredient> list, final long amount) {
        final List<EmiStack> stacks = list.stream().flatMap(ingredient -> ingredient.getEmiStacks().stream()).toList();
        if (stacks.size() == 1) {
            return stacks.getFirst().copy().setAmount(amount);
        }
        return new ListEmiIngredient(stacks, amount);
    }

    record ListEmiIngredient(List<EmiStack> getEmiStacks, long getAmount) implements EmiIngredient {
    }
}
