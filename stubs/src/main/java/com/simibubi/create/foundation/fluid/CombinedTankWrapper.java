// Stand-in for Create's CombinedTankWrapper: several fluid handlers seen as one, filled and drained in their order.
package com.simibubi.create.foundation.fluid;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class CombinedTankWrapper implements IFluidHandler {
    protected final IFluidHandler[] handlers;

    public CombinedTankWrapper(final IFluidHandler... handlers) {
        this.handlers = handlers;
    }

    @Override
    public int getTanks() {
        int tanks = 0;
        for (final IFluidHandler handler : this.handlers) {
            tanks += handler.getTanks();
        }
        return tanks;
    }

    @Override
    public FluidStack getFluidInTank(final int tank) {
        int index = tank;
        for (final IFluidHandler handler : this.handlers) {
            if (index < handler.getTanks()) {
                return handler.getFluidInTank(index);
            }
            index -= handler.getTanks();
        }
        return FluidStack.EMPTY;
    }

    @Override
    public int getTankCapacity(final int tank) {
        int index = tank;
        for (final IFluidHandler handler : this.handlers) {
            if (index < handler.getTanks()) {
                return handler.getTankCapacity(index);
            }
            index -= handler.getTanks();
        }
        return 0;
    }

    /** Handlers already holding this fluid are filled first, then the others in order. */
    @Override
    public int fill(final FluidStack resource, final FluidAction action) {
        int remaining = resource.getAmount();
        for (final boolean matchingPass : new boolean[] {true, false}) {
            for (final IFluidHandler handler : this.handlers) {
                if (remaining <= 0) {
                    return resource.getAmount();
                }
                // Unlike Create, whose wrapper stops once it has filled the first handler already
                // holding the fluid, this stub goes on into further matching handlers and then the
                // others with whatever remains.
                if (matchingPass != holds(handler, resource)) {
                    continue;
                }
                remaining -= handler.fill(resource.copyWithAmount(remaining), action);
            }
        }
        return resource.getAmount() - Math.max(remaining, 0);
    }

    /** Drains the first fluid found, in handler order, then more of that same fluid from the later handlers. */
    @Override
    public FluidStack drain(final int maxDrain, final FluidAction action) {
        FluidStack drained = FluidStack.EMPTY;
        for (final IFluidHandler handler : this.handlers) {
            final int wanted = maxDrain - drained.getAmount();
            if (wanted <= 0) {
                break;
            }
            final FluidStack available = handler.drain(wanted, FluidAction.SIMULATE);
            if (available.isEmpty() || !drained.isEmpty() && !FluidStack.isSameFluid(available, drained)) {
                continue;
            }
            final FluidStack taken = handler.drain(wanted, action);
            drained = taken.copyWithAmount(drained.getAmount() + taken.getAmount());
        }
        return drained;
    }

    private static boolean holds(final IFluidHandler handler, final FluidStack resource) {
        for (int tank = 0; tank < handler.getTanks(); tank++) {
            if (FluidStack.isSameFluid(handler.getFluidInTank(tank), resource)) {
                return true;
            }
        }
        return false;
    }
}
