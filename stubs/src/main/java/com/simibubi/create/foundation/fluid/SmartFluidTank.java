// Stand-in for Create's SmartFluidTank: one fluid tank that fills and drains one fluid and tells a callback of each change.
package com.simibubi.create.foundation.fluid;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class SmartFluidTank implements IFluidHandler {
    private int capacity;
    private final java.util.function.Consumer<FluidStack> updateCallback;
    private FluidStack fluid = FluidStack.EMPTY;

    public SmartFluidTank(final int capacity) {
        this(capacity, fluid -> {});
    }

    /** The callback hears the tank's new contents after each change. */
    public SmartFluidTank(final int capacity, final java.util.function.Consumer<FluidStack> updateCallback) {
        this.capacity = capacity;
        this.updateCallback = updateCallback;
    }

    public int getCapacity() {
        return this.capacity;
    }

    public void setCapacity(final int capacity) {
        this.capacity = capacity;
    }

    public int getFluidAmount() {
        return this.fluid.getAmount();
    }

    public boolean isEmpty() {
        return this.fluid.isEmpty();
    }

    /** Every fluid is valid unless a subclass says otherwise. */
    public boolean isFluidValid(final FluidStack stack) {
        return true;
    }

    public FluidStack getFluid() {
        return this.fluid;
    }

    public void setFluid(final FluidStack stack) {
        this.fluid = stack.copy();
        this.updateCallback.accept(this.fluid);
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
        return getCapacity();
    }

    @Override
    public int fill(final FluidStack resource, final FluidAction action) {
        // Only the fluid type is compared, so stacks that differ in data components merge into one
        // tank here; NeoForge's FluidTank, which Create's tank extends, also requires equal
        // components.
        if (resource.isEmpty() || !isFluidValid(resource)
                || !this.fluid.isEmpty() && !FluidStack.isSameFluid(this.fluid, resource)) {
            return 0;
        }
        final int filled = Math.min(this.capacity - this.fluid.getAmount(), resource.getAmount());
        if (filled > 0 && action.execute()) {
            this.fluid = resource.copyWithAmount(this.fluid.getAmount() + filled);
            this.updateCallback.accept(this.fluid);
        }
        return Math.max(filled, 0);
    }

    @Override
    public FluidStack drain(final int maxDrain, final FluidAction action) {
        final int drained = Math.min(maxDrain, this.fluid.getAmount());
        final FluidStack result = this.fluid.copyWithAmount(drained);
        if (drained > 0 && action.execute()) {
            this.fluid = this.fluid.copyWithAmount(this.fluid.getAmount() - drained);
            this.updateCallback.accept(this.fluid);
        }
        return result;
    }
}
