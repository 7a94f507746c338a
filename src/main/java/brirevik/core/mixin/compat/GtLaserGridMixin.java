/*
 * Applies the generator-target gate to laser containers. During a laser container's server tick,
 * each push into a neighbouring laser container goes ahead only when EeGridIntakePolicy accepts
 * this container and side. Otherwise the push reports that nothing was accepted.
 */
package brirevik.core.mixin.compat;

import com.gregtechceu.gtceu.api.capability.ILaserContainer;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableLaserContainer;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.compat.EeGridIntakePolicy;

import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = NotifiableLaserContainer.class, remap = false)
public abstract class GtLaserGridMixin {

    /**
     * Exactly one acceptEnergyFromNetwork call in serverTick must be wrapped, or applying fails.
     */
    @WrapOperation(
            method = "serverTick()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/gregtechceu/gtceu/api/capability/ILaserContainer;acceptEnergyFromNetwork(Lnet/minecraft/core/Direction;JJ)J"
            ),
            require = 1,
            expect = 1,
            allow = 1
    )
    private long brirevik$laserGenerationThroughGrid(
            ILaserContainer accepting,
            Direction side,
            long voltage,
            long amperage,
            Operation<Long> original
    ) {
        // The cast through Object gives the policy the container this mixin runs in.
        NotifiableLaserContainer source = (NotifiableLaserContainer) (Object) this;
        return EeGridIntakePolicy.generatorTarget(source, side)
                ? original.call(accepting, side, voltage, amperage)
                : 0L;
    }
}
