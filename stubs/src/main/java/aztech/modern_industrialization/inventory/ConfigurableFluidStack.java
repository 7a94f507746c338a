// Stand-in for Modern Industrialization's ConfigurableFluidStack: a machine fluid slot, amounts in mB.
package aztech.modern_industrialization.inventory;

import aztech.modern_industrialization.thirdparty.fabrictransfer.api.fluid.FluidVariant;

import net.minecraft.world.level.material.Fluid;

public class ConfigurableFluidStack extends AbstractConfigurableStack<Fluid, FluidVariant> {
    public ConfigurableFluidStack(final FluidVariant key, final long amount) {
        super(key, amount);
    }

    @Override
    protected FluidVariant blank() {
        return FluidVariant.of(net.minecraft.world.level.material.Fluids.EMPTY);
    }
}
