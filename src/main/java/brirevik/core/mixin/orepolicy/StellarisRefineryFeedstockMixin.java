/*
 * Overrides the fluid validity check of the fuel refinery's anonymous tank handler. While the ore
 * removal policy is enabled, only fluid registered as gtceu:raw_oil is valid. When the policy is
 * disabled, the original check runs.
 */
package brirevik.core.mixin.orepolicy;

import brirevik.core.worldgen.GtOreRemovalPolicy;

import dev.architectury.fluid.FluidStack;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While the ore removal policy is enabled, Stellaris' fuel refinery tank
 * accepts only GregTech raw oil.
 */
@Mixin(
        targets = "com.st0x0ef.stellaris.common.blocks.entities.machines.FuelRefineryBlockEntity$1",
        remap = false)
public abstract class StellarisRefineryFeedstockMixin {

    @Unique
    private static final ResourceLocation BRIREVIK_RAW_OIL =
            ResourceLocation.fromNamespaceAndPath("gtceu", "raw_oil");

    /**
     * The full descriptor pins the overload that takes a tank index and an Architectury
     * FluidStack.
     */
    @Inject(
            method = "isFluidValid(ILdev/architectury/fluid/FluidStack;)Z",
            at = @At("HEAD"),
            cancellable = true,
            require = 1)
    private void brirevik$acceptGtOil(
            int tank, FluidStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (GtOreRemovalPolicy.enabled()) {
            // The tank argument is ignored, so every tank of this handler gets the same rule. A
            // fluid with any other registry key is rejected.
            cir.setReturnValue(
                    BRIREVIK_RAW_OIL.equals(BuiltInRegistries.FLUID.getKey(stack.getFluid())));
        }
    }
}
