/*
 * Two injectors cap the amount computed by the drain methods that take a FluidStack at what the
 * stored stack holds. Two more work together on drainWithoutLimits(long, boolean). The HEAD
 * injector saves the stored fluid into a shared local, and the argument modifier on
 * FluidStack.create reads it back within the same call.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import dev.architectury.fluid.FluidStack;

import net.minecraft.world.level.material.Fluid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps Stellaris' {@code SingleFluidStorage} drains from handing out more fluid than is
 * actually stored, and keeps the fluid type of a long-amount drain's result even when the
 * drain empties the stored stack.
 */
@Pseudo
@Mixin(targets = "com.st0x0ef.stellaris.common.utils.capabilities.fluid.SingleFluidStorage", remap = false)
public abstract class StellarisFluidDrainConservationMixin {

    /**
     * Stored stack of the target storage. Its amount bounds both clamps, and its fluid is captured
     * before a long drain.
     */
    @Shadow
    protected FluidStack stack;

    /**
     * Rewrites the first long local stored in drain(FluidStack, boolean). With require and allow
     * both set to 1, the mixin fails to apply unless exactly one such store is found.
     */
    @ModifyVariable(
            method = "drain(Ldev/architectury/fluid/FluidStack;Z)Ldev/architectury/fluid/FluidStack;",
            at = @At(value = "STORE"),
            ordinal = 0,
            require = 1, allow = 1, remap = false
    )
    private long brirevik$clampBoundedDrainToStored(final long computed) {
        // For example, a request computed as 1000 against 250 stored becomes 250, while a request
        // already within the stored amount passes unchanged.
        return Math.min(computed, this.stack.getAmount());
    }

    @ModifyVariable(
            method = "drainWithoutLimits(Ldev/architectury/fluid/FluidStack;Z)Ldev/architectury/fluid/FluidStack;",
            at = @At(value = "STORE"),
            ordinal = 0,
            require = 1, allow = 1, remap = false
    )
    private long brirevik$clampUnboundedDrainToStored(final long computed) {
        // Same clamp on the first long local of drainWithoutLimits(FluidStack, boolean), so this
        // path also never yields more than the stored amount.
        return Math.min(computed, this.stack.getAmount());
    }

    // Remembers the stored fluid before the drain runs, so the result can still name it.
    @Inject(
            method = "drainWithoutLimits(JZ)Ldev/architectury/fluid/FluidStack;",
            at = @At("HEAD"),
            require = 1, allow = 1, remap = false
    )
    private void brirevik$captureLongDrainFluid(
            final long maxDrain, final boolean simulate,
            final CallbackInfoReturnable<FluidStack> callbackInfo,
            @Share(value = "brirevik$longDrainFluid") final LocalRef<Fluid> sourceFluid) {
        sourceFluid.set(this.stack.getFluid());
    }

    // Builds the returned stack from the fluid captured at HEAD.
    @ModifyArg(
            method = "drainWithoutLimits(JZ)Ldev/architectury/fluid/FluidStack;",
            at = @At(value = "INVOKE",
                    target = "Ldev/architectury/fluid/FluidStack;create(Lnet/minecraft/world/level/material/Fluid;J)Ldev/architectury/fluid/FluidStack;",
                    remap = false),
            index = 0,
            require = 1, allow = 1, remap = false
    )
    private Fluid brirevik$restoreLongDrainResultFluid(
            final Fluid afterDrain,
            @Share(value = "brirevik$longDrainFluid") final LocalRef<Fluid> sourceFluid) {
        // Discards the fluid that FluidStack.create would have received and returns the value
        // saved at HEAD. Both injectors must use the same share key, or the saved value is not
        // seen here.
        return sourceFluid.get();
    }
}
