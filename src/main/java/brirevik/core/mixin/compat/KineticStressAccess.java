/*
 * Exposes Create's KineticBlockEntity internals for other code: reading the stress last applied,
 * writing the capacity last provided, and calling the method that picks its stress config block.
 */
package brirevik.core.mixin.compat;

@org.spongepowered.asm.mixin.Mixin(
        value = com.simibubi.create.content.kinetics.base.KineticBlockEntity.class,
        remap = false)
public interface KineticStressAccess {
    @org.spongepowered.asm.mixin.gen.Accessor("lastStressApplied")
    float brirevik$paidStress();

    @org.spongepowered.asm.mixin.gen.Accessor("lastCapacityProvided")
    void brirevik$rememberCapacity(float capacity);

    @org.spongepowered.asm.mixin.gen.Invoker("getStressConfigKey")
    net.minecraft.world.level.block.Block brirevik$stressKey();
}
