/*
 * Gives read access to the parallel fluids and amounts lists inside a Potentials fluid component,
 * which PotentialsItemFluidComponentMixin uses to build a replacement component.
 */
package brirevik.core.mixin.compat;

@org.spongepowered.asm.mixin.Mixin(
        value = com.fej1fun.potentials.components.FluidAmountMapDataComponent.class, remap = false)
public interface PotentialsFluidComponentAccess {
    @org.spongepowered.asm.mixin.gen.Accessor(value = "fluids", remap = false)
    java.util.List<net.minecraft.world.level.material.Fluid> brirevik$getFluids();

    @org.spongepowered.asm.mixin.gen.Accessor(value = "amounts", remap = false)
    java.util.List<Long> brirevik$getAmounts();
}
