// Stand-in for NeoForge's FluidIngredient: matches fluid stacks of some fluids.
package net.neoforged.neoforge.fluids.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public class FluidIngredient implements Predicate<FluidStack> {
    private final List<Fluid> fluids;

    protected FluidIngredient(final List<Fluid> fluids) {
        this.fluids = List.copyOf(fluids);
    }

    public static FluidIngredient of(final Fluid... fluids) {
        return new FluidIngredient(List.of(fluids));
    }

    @Override
    public boolean test(final FluidStack stack) {
        return !stack.isEmpty() && fluids.contains(stack.getFluid());
    }

    public FluidStack[] getStacks() {
        return fluids.stream().map(fluid -> new FluidStack(fluid, 1000)).toArray(FluidStack[]::new);
    }
}
