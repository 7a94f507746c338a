/*
 * Makes the FE side of a GregTech converter act as an intake from the EE grid or an outlet to it,
 * as EeGridIntakePolicy decides. On intake machines, receiving is refused unless the policy
 * reports the container as exporting. On outlet machines, extraction is replaced by the policy's
 * FE conversion of the converter's stored energy, and canExtract reports the opposite of FE-to-EU
 * mode. Two static flags, shared by every instance, make the first real intake transfer and the
 * first real outlet supply each log one line.
 */
package brirevik.core.mixin.compat;

import com.gregtechceu.gtceu.api.capability.compat.FeCompat;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.trait.MachineTrait;
import com.gregtechceu.gtceu.common.machine.electric.ConverterMachine;
import com.gregtechceu.gtceu.common.machine.trait.ConverterTrait;

import brirevik.core.Createch2Core;
import brirevik.core.compat.EeGridIntakePolicy;

import java.util.concurrent.atomic.AtomicBoolean;

import net.neoforged.neoforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.gregtechceu.gtceu.common.machine.trait.ConverterTrait$FEContainer", remap = false)
public abstract class GtGridIntakeEnergyMixin {
    /**
     * Flipped once by compareAndSet and never reset, so each message is logged at most once
     * however many converters or threads reach it.
     */
    @Unique
    private static final AtomicBoolean BRIREVIK_ACCEPTED = new AtomicBoolean();
    @Unique
    private static final AtomicBoolean BRIREVIK_GENERATED = new AtomicBoolean();

    @Inject(
            method = "receiveEnergy(IZ)I",
            at = @At("HEAD"),
            cancellable = true,
            require = 1
    )
    private void brirevik$requireGridExport(int amount, boolean simulate, CallbackInfoReturnable<Integer> callback) {
        // The mixin is applied to an inner container class, so the trait is reached by casting
        // this.
        MachineTrait trait = (MachineTrait) (Object) this;
        if (EeGridIntakePolicy.applies(trait.getMachine())
                && !EeGridIntakePolicy.exporting((IEnergyStorage) this)) {
            // Cancelling with 0 stops the original receive, so nothing is stored.
            callback.setReturnValue(0);
        }
    }

    /**
     * Runs at the original body's return points, so it does not fire after the HEAD refusal above.
     */
    @Inject(
            method = "receiveEnergy(IZ)I",
            at = @At("RETURN"),
            require = 1
    )
    private void brirevik$recordFirstTransfer(int amount, boolean simulate, CallbackInfoReturnable<Integer> callback) {
        MachineTrait trait = (MachineTrait) (Object) this;
        // Simulated calls and zero-amount transfers are skipped, so only energy that actually
        // moved trips the flag.
        if (!simulate && callback.getReturnValueI() > 0
                && EeGridIntakePolicy.applies(trait.getMachine())
                && BRIREVIK_ACCEPTED.compareAndSet(false, true)) {
            Createch2Core.LOGGER.info("[Createch 2 Core] Electro Energetics -> GregTech intake accepted FE");
        }
    }

    @Inject(
            method = "extractEnergy(IZ)I",
            at = @At("HEAD"),
            cancellable = true,
            require = 1
    )
    private void brirevik$exportGeneratorEnergy(
            int maxExtract,
            boolean simulate,
            CallbackInfoReturnable<Integer> callback
    ) {
        MetaMachine machine = ((MachineTrait) (Object) this).getMachine();
        // For machines that are not outlets the callback is left unset and the original extraction
        // runs.
        if (!EeGridIntakePolicy.outlet(machine)) {
            return;
        }

        // Stays 0 unless the container is importing and the converter is in EU-to-FE mode. An
        // outlet therefore still cancels the original and reports 0 in every other case.
        int extracted = 0;
        if (EeGridIntakePolicy.importing((IEnergyStorage) this)
                && machine instanceof ConverterMachine converter) {
            ConverterTrait trait = converter.getConverterTrait();
            if (!trait.isFeToEu()) {
                // The stored EU, the EU-to-FE ratio and trait::removeEnergy are handed to the
                // policy, which computes the FE amount and is given the means to take it from the
                // converter's store.
                extracted = EeGridIntakePolicy.extractFe(
                        maxExtract,
                        trait.getEnergyStored(),
                        FeCompat.ratio(false),
                        simulate,
                        trait::removeEnergy
                );
            }
        }

        if (!simulate && extracted > 0
                && BRIREVIK_GENERATED.compareAndSet(false, true)) {
            Createch2Core.LOGGER.info("[Createch 2 Core] GregTech -> Electro Energetics outlet supplied FE");
        }
        // Set for every outlet, so the original extraction never runs on one.
        callback.setReturnValue(extracted);
    }

    @Inject(
            method = "canExtract()Z",
            at = @At("HEAD"),
            cancellable = true,
            require = 1
    )
    private void brirevik$advertiseGeneratorOutlet(CallbackInfoReturnable<Boolean> callback) {
        MetaMachine machine = ((MachineTrait) (Object) this).getMachine();
        if (EeGridIntakePolicy.outlet(machine)
                && machine instanceof ConverterMachine converter) {
            // Non-outlets and non-converters keep the original canExtract answer.
            callback.setReturnValue(!converter.isFeToEu());
        }
    }
}
