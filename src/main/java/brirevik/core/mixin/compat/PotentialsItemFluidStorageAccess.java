/*
 * Reads the ItemStack an ItemFluidStorage belongs to and the data component type its fluids are
 * stored under, so the fluid-component mixin can write a new component back to that stack.
 */
package brirevik.core.mixin.compat;

@org.spongepowered.asm.mixin.Mixin(
        value = com.fej1fun.potentials.fluid.ItemFluidStorage.class, remap = false)
public interface PotentialsItemFluidStorageAccess {
    @org.spongepowered.asm.mixin.gen.Accessor(value = "stack", remap = false)
    net.minecraft.world.item.ItemStack brirevik$getOwningStack();

    @org.spongepowered.asm.mixin.gen.Accessor(value = "component", remap = false)
    net.minecraft.core.component.DataComponentType<
            com.fej1fun.potentials.components.FluidAmountMapDataComponent>
    brirevik$getFluidComponentType();
}
