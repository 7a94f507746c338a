// Stand-in for Stellaris' FuelRefineryBlockEntity: its input tank (an anonymous class) takes Stellaris oil.
package com.st0x0ef.stellaris.common.blocks.entities.machines;

import dev.architectury.fluid.FluidStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class FuelRefineryBlockEntity {
    public interface FluidTank {
        boolean isFluidValid(int tank, FluidStack stack);
    }

    public final FluidTank inputTank = new FluidTank() {
        @Override
        public boolean isFluidValid(final int tank, final FluidStack stack) {
            return ResourceLocation.fromNamespaceAndPath("stellaris", "oil").equals(BuiltInRegistries.FLUID.getKey(stack.getFluid()));
        }
    };
}
