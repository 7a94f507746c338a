// Stand-in for NeoForge's FluidHandlerItemStack: one tank of an item, its contents kept in a data component.
package net.neoforged.neoforge.fluids.capability.templates;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class FluidHandlerItemStack implements IFluidHandlerItem {
    protected final ItemStack container;
    protected final int capacity;
    private final DataComponentType<FluidStack> component;

    public FluidHandlerItemStack(final DataComponentType<FluidStack> component, final ItemStack container,
            final int capacity) {
        this.component = component;
        this.container = container;
        this.capacity = capacity;
    }

    @Override
    public ItemStack getContainer() {
        return container;
    }

    public FluidStack getFluid() {
        final FluidStack fluid = container.get(component);
        return fluid == null ? FluidStack.EMPTY : fluid;
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public FluidStack getFluidInTank(final int tank) {
        return getFluid();
    }

    @Override
    public int getTankCapacity(final int tank) {
        return capacity;
    }

    @Override
    public int fill(final FluidStack resource, final FluidAction action) {
        final FluidStack current = getFluid();
        // NeoForge's template also returns 0 when the container's count is not 1; this stub fills
        // a stack of any count.
        if (resource.isEmpty() || !current.isEmpty() && !FluidStack.isSameFluidSameComponents(current, resource)) {
            return 0;
        }
        final int filled = Math.min(capacity - current.getAmount(), resource.getAmount());
        if (action.execute() && filled > 0) {
            container.set(component, resource.copyWithAmount(current.getAmount() + filled));
        }
        return filled;
    }

    @Override
    public FluidStack drain(final int maxDrain, final FluidAction action) {
        final FluidStack current = getFluid();
        final int drained = Math.min(current.getAmount(), maxDrain);
        // NeoForge likewise drains nothing from a container whose count is not 1; this stub skips
        // that check.
        if (current.isEmpty() || drained <= 0) {
            return FluidStack.EMPTY;
        }
        if (action.execute()) {
            container.set(component, drained == current.getAmount() ? null : current.copyWithAmount(current.getAmount() - drained));
        }
        return current.copyWithAmount(drained);
    }
}
