// Stand-in for Potentials' FluidAmountMapDataComponent: the fluids and amounts of an item's tanks.
package com.fej1fun.potentials.components;

import dev.architectury.fluid.FluidStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.material.Fluid;

public class FluidAmountMapDataComponent {
    private final List<Fluid> fluids;
    private final List<Long> amounts;

    public FluidAmountMapDataComponent(final List<Fluid> fluids, final List<Long> amounts) {
        this.fluids = new ArrayList<>(fluids);
        this.amounts = new ArrayList<>(amounts);
    }

    public void setFluidStack(final int tank, final FluidStack stack) {
        fluids.set(tank, stack.getFluid());
        amounts.set(tank, stack.getAmount());
    }

    public Fluid getFluid(final int tank) {
        return fluids.get(tank);
    }

    public long getAmount(final int tank) {
        return amounts.get(tank);
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof FluidAmountMapDataComponent map && fluids.equals(map.fluids) && amounts.equals(map.amounts);
    }

    @Override
    public int hashCode() {
        return fluids.hashCode() * 31 + amounts.hashCode();
    }
}
