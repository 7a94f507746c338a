// Stand-in for Architectury's FluidStack: an amount of one fluid.
package dev.architectury.fluid;

import net.minecraft.world.level.material.Fluid;

public final class FluidStack {
    private final Fluid fluid;
    private long amount;

    private FluidStack(final Fluid fluid, final long amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public static FluidStack create(final Fluid fluid, final long amount) {
        return new FluidStack(fluid, amount);
    }

    public Fluid getFluid() {
        return fluid;
    }

    public long getAmount() {
        return amount;
    }

    public boolean isEmpty() {
        return fluid == net.minecraft.world.level.material.Fluids.EMPTY || amount <= 0;
    }

    /**
     * Always gives an empty map in this stub, unlike Architectury, whose fluid stacks carry data
     * components.
     */
    public net.minecraft.core.component.DataComponentMap getComponents() {
        return new net.minecraft.core.component.DataComponentMap(java.util.Map.of());
    }

    public static FluidStack empty() {
        return create(net.minecraft.world.level.material.Fluids.EMPTY, 0);
    }

    public void setAmount(final long amount) {
        this.amount = amount;
    }

    public void shrink(final long amount) {
        this.amount -= amount;
    }
}
