/*
 * Gates two outputs of GregTech notifiable energy containers on EeGridIntakePolicy. During the
 * server tick, each push into a neighbouring container goes ahead only when the policy accepts
 * this container and side as a generator target. Otherwise the push reports that nothing was
 * accepted. Before the container charges or discharges items in an inventory, a policy refusal for
 * its handler IO makes that step return false without running.
 */
package brirevik.core.mixin.compat;

import com.gregtechceu.gtceu.api.capability.IEnergyContainer;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableEnergyContainer;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.compat.EeGridIntakePolicy;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = NotifiableEnergyContainer.class, remap = false)
public abstract class GtGeneratorGridMixin {

    /**
     * Exactly one acceptEnergyFromNetwork call in serverTick must be wrapped.
     */
    @WrapOperation(
            method = "serverTick()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/gregtechceu/gtceu/api/capability/IEnergyContainer;acceptEnergyFromNetwork(Lnet/minecraft/core/Direction;JJ)J"
            ),
            require = 1,
            expect = 1,
            allow = 1
    )
    private long brirevik$generationThroughGrid(
            IEnergyContainer accepting,
            Direction side,
            long voltage,
            long amperage,
            Operation<Long> original
    ) {
        // The cast through Object is needed because the mixin class is not statically the target
        // type; at runtime this is the container.
        NotifiableEnergyContainer source = (NotifiableEnergyContainer) (Object) this;
        if (!EeGridIntakePolicy.generatorTarget(source, side)) {
            // Zero is the same answer a neighbour gives when it accepts no amps.
            return 0L;
        }
        return original.call(accepting, side, voltage, amperage);
    }

    @Inject(
            method = "dischargeOrRechargeEnergyContainers(Lnet/neoforged/neoforge/items/IItemHandlerModifiable;IZ)Z",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            expect = 1,
            allow = 1
    )
    private void brirevik$chargeToolsFromService(
            IItemHandlerModifiable inventory,
            int voltageTier,
            boolean dischargeBatteries,
            CallbackInfoReturnable<Boolean> callback
    ) {
        NotifiableEnergyContainer source = (NotifiableEnergyContainer) (Object) this;
        // When the policy allows the packet, the callback is left untouched and the original
        // charging logic runs.
        if (!EeGridIntakePolicy.allowsGeneratorPacket(source.getHandlerIO(), false)) {
            callback.setReturnValue(false);
        }
    }
}
