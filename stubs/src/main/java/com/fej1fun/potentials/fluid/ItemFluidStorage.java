// Stand-in for Potentials' ItemFluidStorage: the tanks of an item stack, kept in one of its components.
package com.fej1fun.potentials.fluid;

import com.fej1fun.potentials.components.FluidAmountMapDataComponent;
import dev.architectury.fluid.FluidStack;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public class ItemFluidStorage {
    private final ItemStack stack;
    private final DataComponentType<FluidAmountMapDataComponent> component;

    public ItemFluidStorage(final ItemStack stack, final DataComponentType<FluidAmountMapDataComponent> component) {
        this.stack = stack;
        this.component = component;
    }

    public void setFluidInTank(final int tank, final FluidStack fluid) {
        final FluidAmountMapDataComponent current = stack.get(component);
        current.setFluidStack(tank, fluid);
    }
}
