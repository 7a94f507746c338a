// Stand-in for Stellaris's SingleFluidStorage: one tank with a transfer limit per drain.
package com.st0x0ef.stellaris.common.utils.capabilities.fluid;

import dev.architectury.fluid.FluidStack;

public class SingleFluidStorage {
    protected FluidStack stack;
    private final long maxExtract;

    public SingleFluidStorage(final FluidStack stack, final long maxExtract) {
        this.stack = stack;
        this.maxExtract = maxExtract;
    }

    public FluidStack getStack() {
        return stack;
    }

    public FluidStack drain(final FluidStack resource, final boolean simulate) {
        if (resource.isEmpty() || resource.getFluid() != stack.getFluid()) return FluidStack.empty();
        final long drained = Math.min(resource.getAmount(), maxExtract);
        if (!simulate) stack.shrink(drained);
        return FluidStack.create(resource.getFluid(), drained);
    }

    public FluidStack drainWithoutLimits(final FluidStack resource, final boolean simulate) {
        if (resource.isEmpty() || resource.getFluid() != stack.getFluid()) return FluidStack.empty();
        final long drained = resource.getAmount();
        if (!simulate) stack.shrink(drained);
        return FluidStack.create(resource.getFluid(), drained);
    }

    public FluidStack drainWithoutLimits(final long maxDrain, final boolean simulate) {
        final long drained = Math.min(maxDrain, stack.getAmount());
        if (!simulate) stack.shrink(drained);
        return FluidStack.create(stack.getFluid(), drained);
    }
}
