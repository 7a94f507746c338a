/*
 * Replaces the basin's exposed fluid capability once construction finishes with a single handler
 * that combines the output tank and the input tank.
 */
package brirevik.core.mixin.compat;

import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;
import com.simibubi.create.foundation.fluid.CombinedTankWrapper;

import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BasinBlockEntity.class, remap = false)
public abstract class GreateBasinFluidBindingMixin {
    @Shadow public SmartFluidTankBehaviour inputTank;
    @Shadow protected SmartFluidTankBehaviour outputTank;
    @Shadow protected IFluidHandler fluidCapability;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void brirevik$bindFinalBasinFluids(CallbackInfo callback) {
        // Injecting at RETURN means the constructor has already set both tanks. Passing output
        // before input sets the order in which the combined handler lists the tanks.
        fluidCapability = new CombinedTankWrapper(outputTank.getCapability(), inputTank.getCapability());
    }
}
