// Stand-in for Create's SmartFluidTank: one fluid tank of fixed capacity that fills and drains one fluid.
package com.simibubi.create.foundation.fluid;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class SmartFluidTank implements IFluidHandler {
    private final int capacity;
    private FluidStack fluid = FluidStack.EMPTY;

    public SmartFluidTank(final int capacity) {
        this.capacity = capacity;
    }

    public FluidStack getFluid() {
        return this.fluid;
    }

    public void setFluid(final FluidStack stack) {
        this.fluid = stack.copy();
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public FluidStack getFluidInTank(final int tank) {
        return this.fluid;
    }

    @Override
    public int getTankCapacity(final int tank) {
        return this.capacity;
    }

    @Override
    public int fill(final FluidStack resource, final FluidAction action) {
        if (resource.isEmpty() || !this.fluid.isEmpty() && !FluidStack.isSameFluid(this.fluid, resource)) {
            return 0;
        }
        final int filled = Math.min(this.capacity - this.fluid.getAmount(), resource.getAmount());
        if (filled > 0 && action.execute()) {
            this.fluid = resource.copyWithAmount(this.fluid.getAmount() + filled);
        }
        return Math.max(filled, 0);
    }

    @Override
    public FluidStack drain(final int maxDrain, final FluidAction action) {
        final int drained = Math.min(maxDrain, this.fluid.getAmount());
        final FluidStack result = this.fluid.copyWithAmount(drained);
        if (drained > 0 && action.execute()) {
            this.fluid = this.fluid.copyWithAmount(this.fluid.getAmount() - drained);
        }
        return result;
    }
}
