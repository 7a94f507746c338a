// Stand-in for Minecraft's Fluid: a fluid type with its default fluid state.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultFluidState = new FluidState(this);

    public final FluidState defaultFluidState() {
        return this.defaultFluidState;
    }
}
