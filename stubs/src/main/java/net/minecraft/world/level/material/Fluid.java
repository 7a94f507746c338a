// Stand-in for Minecraft's Fluid: a fluid type with its default fluid state.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultFluidState = new FluidState(this);

    public final FluidState defaultFluidState() {
        return this.defaultFluidState;
    }

    /** The fluid's entry in the fluid registry (with its tags). */
    public net.minecraft.core.Holder<Fluid> builtInRegistryHolder() {
        return net.minecraft.core.registries.BuiltInRegistries.FLUID.wrapAsHolder(this);
    }
}
