// Stand-in for NeoForge's FluidStack: a fluid and an amount in millibuckets.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    private final Fluid fluid;
    private int amount;

    public FluidStack(final Fluid fluid, final int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : this.fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : this.amount;
    }

    public void setAmount(final int amount) {
        if (this == EMPTY) {
            throw new IllegalStateException("Can't modify the empty stack");
        }
        this.amount = amount;
    }

    public boolean isEmpty() {
        return this == EMPTY || this.fluid == Fluids.EMPTY || this.amount <= 0;
    }

    public FluidStack copy() {
        return copyWithAmount(getAmount());
    }

    public FluidStack copyWithAmount(final int amount) {
        return isEmpty() || amount <= 0 ? EMPTY : new FluidStack(this.fluid, amount);
    }

    public static boolean isSameFluid(final FluidStack first, final FluidStack second) {
        return first.getFluid() == second.getFluid();
    }

    @Override
    public String toString() {
        return getAmount() + " mB " + getFluid();
    }
}
