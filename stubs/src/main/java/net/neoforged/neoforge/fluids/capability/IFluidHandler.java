// Stand-in for NeoForge's IFluidHandler: a set of fluid tanks that can be filled and drained.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;

public interface IFluidHandler {
    enum FluidAction {
        EXECUTE, SIMULATE;

        public boolean execute() {
            return this == EXECUTE;
        }

        public boolean simulate() {
            return this == SIMULATE;
        }
    }

    int getTanks();

    FluidStack getFluidInTank(int tank);

    int getTankCapacity(int tank);

    /** Returns the amount that was (or, when simulating, would be) filled. */
    int fill(FluidStack resource, FluidAction action);

    /** Returns what was (or would be) drained, at most maxDrain. */
    FluidStack drain(int maxDrain, FluidAction action);
}
