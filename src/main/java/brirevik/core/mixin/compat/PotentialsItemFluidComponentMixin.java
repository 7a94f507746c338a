/*
 * Wraps the setFluidStack call inside ItemFluidStorage.setFluidInTank. For a component of exactly
 * the base class, a new component is built from the current fluids and amounts, the tank change is
 * applied to it, and it is then stored on the owning stack through the storage accessors.
 */
package brirevik.core.mixin.compat;

@org.spongepowered.asm.mixin.Mixin(
        value = com.fej1fun.potentials.fluid.ItemFluidStorage.class, remap = false)
public abstract class PotentialsItemFluidComponentMixin {
    /// For a plain component, applies the change to a fresh copy instead of the current instance
    /// and stores that copy on the owning stack.
    @com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation(
            method = "setFluidInTank(ILdev/architectury/fluid/FluidStack;)V",
            at = @org.spongepowered.asm.mixin.injection.At(value = "INVOKE",
            target = "Lcom/fej1fun/potentials/components/FluidAmountMapDataComponent;setFluidStack(ILdev/architectury/fluid/FluidStack;)V",
            remap = false),
            require = 1, allow = 1, remap = false)
    private void brirevik$publishIndependentFluidComponent(
            com.fej1fun.potentials.components.FluidAmountMapDataComponent current, int tankIndex,
            dev.architectury.fluid.FluidStack fluid,
            com.llamalad7.mixinextras.injector.wrapoperation.Operation<Void> setFluidStack) {
        // Subclasses stay on the original in-place path, because building the base class would not
        // preserve their type.
        if (current.getClass()
                != com.fej1fun.potentials.components.FluidAmountMapDataComponent.class) {
            setFluidStack.call(current, tankIndex, fluid);
            return;
        }
        var values = (PotentialsFluidComponentAccess) current;
        var published = new com.fej1fun.potentials.components.FluidAmountMapDataComponent(
                values.brirevik$getFluids(), values.brirevik$getAmounts());
        // Only the new component receives the tank change; the current instance is passed over.
        setFluidStack.call(published, tankIndex, fluid);
        var storage = (PotentialsItemFluidStorageAccess) this;
        // Storing the new component under the storage's own component type is what makes the
        // change reach the stack; without this step the edit would be lost.
        storage.brirevik$getOwningStack().set(storage.brirevik$getFluidComponentType(), published);
    }
}
