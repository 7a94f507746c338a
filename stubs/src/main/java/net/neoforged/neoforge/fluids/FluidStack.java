// Stand-in for NeoForge's FluidStack: a fluid and an amount in millibuckets.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    /** "fluid id*amount" of a non-empty stack. */
    public static final com.mojang.serialization.Codec<FluidStack> CODEC = com.mojang.serialization.Codec.STRING.flatXmap(
            text -> {
                // NeoForge's own CODEC is a record of id, amount and optional components fields;
                // this stub reads and writes a single string instead, and keeps no components.
                final int star = text.lastIndexOf('*');
                return star <= 0 ? com.mojang.serialization.DataResult.error(() -> "Not a fluid stack: " + text)
                        : com.mojang.serialization.DataResult.success(new FluidStack(net.minecraft.core.registries.BuiltInRegistries.FLUID
                                .get(net.minecraft.resources.ResourceLocation.parse(text.substring(0, star))),
                                Integer.parseInt(text.substring(star + 1))));
            },
            stack -> stack.isEmpty() ? com.mojang.serialization.DataResult.error(() -> "Empty fluid stack")
                    : com.mojang.serialization.DataResult.success(
                            net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(stack.getFluid()) + "*" + stack.getAmount()));

    private final Fluid fluid;
    private int amount;

    public FluidStack(final net.minecraft.core.Holder<Fluid> fluid, final int amount) {
        this(fluid.value(), amount);
    }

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

    /** Fluid stacks carry no components here, so the fluid decides. */
    public static boolean isSameFluidSameComponents(final FluidStack first, final FluidStack second) {
        return isSameFluid(first, second);
    }

    public static boolean isSameFluid(final FluidStack first, final FluidStack second) {
        return first.getFluid() == second.getFluid();
    }

    @Override
    public String toString() {
        return getAmount() + " mB " + getFluid();
    }

    public boolean is(final net.minecraft.world.level.material.Fluid fluid) {
        return getFluid() == fluid;
    }
}
