// Stand-in for TFMG's ForceableFluidTank: a tank with a fluid validator that its machine can fill past the validator.
package com.drmangotea.tfmg.base.fluid;

import java.util.function.Consumer;
import java.util.function.Predicate;

import com.simibubi.create.foundation.fluid.SmartFluidTank;
import net.neoforged.neoforge.fluids.FluidStack;

public class ForceableFluidTank extends SmartFluidTank {
    private Predicate<FluidStack> validator = fluid -> true;
    private boolean forcing;

    public ForceableFluidTank(final int capacity, final Consumer<FluidStack> updateCallback) {
        super(capacity, updateCallback);
    }

    public ForceableFluidTank withValidator(final Predicate<FluidStack> validator) {
        this.validator = validator;
        return this;
    }

    @Override
    public boolean isFluidValid(final FluidStack stack) {
        return forcing || validator.test(stack);
    }

    public int forceFill(final FluidStack resource, final FluidAction action) {
        forcing = true;
        try {
            return fill(resource, action);
        } finally {
            forcing = false;
        }
    }
}
