// Stand-in for Modern Industrialization's (Fabric transfer) FluidVariant: a fluid kind.
package aztech.modern_industrialization.thirdparty.fabrictransfer.api.fluid;

import net.minecraft.world.level.material.Fluid;

public record FluidVariant(Fluid getFluid) {
    public static FluidVariant of(final Fluid fluid) {
        return new FluidVariant(fluid);
    }
}
