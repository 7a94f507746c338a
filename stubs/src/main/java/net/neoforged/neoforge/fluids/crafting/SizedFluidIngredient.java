// Stand-in for NeoForge's SizedFluidIngredient: a fluid ingredient with an amount.
package net.neoforged.neoforge.fluids.crafting;

import java.util.Arrays;

import net.neoforged.neoforge.fluids.FluidStack;

public record SizedFluidIngredient(FluidIngredient ingredient, int amount) {
    public boolean test(final FluidStack stack) {
        return ingredient.test(stack) && stack.getAmount() >= amount;
    }

    public FluidStack[] getFluids() {
        return Arrays.stream(ingredient.getStacks()).map(stack -> stack.copyWithAmount(amount)).toArray(FluidStack[]::new);
    }
}
