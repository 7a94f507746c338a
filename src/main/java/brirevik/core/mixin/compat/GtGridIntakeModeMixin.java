/*
 * Pins the conversion direction of converter traits that EeGridIntakePolicy governs. Every
 * setFeToEu argument is rewritten: outlets always get false, policy intakes always get true, and
 * other machines keep the value asked for. Each server tick, an outlet is switched to EU-to-FE if
 * needed and the rest of its tick is cancelled. An intake still in EU-to-FE mode is switched to
 * FE-to-EU before its tick goes on.
 */
package brirevik.core.mixin.compat;

import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.common.machine.trait.ConverterTrait;

import brirevik.core.compat.EeGridIntakePolicy;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ConverterTrait.class, remap = false)
public abstract class GtGridIntakeModeMixin {
    @Shadow
    public abstract boolean isFeToEu();

    @Shadow
    public abstract void setFeToEu(boolean feToEu);

    @ModifyVariable(
            method = "setFeToEu(Z)V",
            at = @At("HEAD"),
            argsOnly = true,
            require = 1
    )
    private boolean brirevik$intakeDirection(boolean feToEu) {
        MetaMachine machine = ((ConverterTrait) (Object) this).getMachine();
        if (EeGridIntakePolicy.outlet(machine)) {
            return false;
        }
        // Example: an intake asked for false gets true, and an unrelated machine asked for false
        // keeps false.
        return EeGridIntakePolicy.applies(machine) || feToEu;
    }

    @Inject(
            method = "serverTick()V",
            at = @At("HEAD"),
            cancellable = true,
            require = 1
    )
    private void brirevik$initializeIntake(CallbackInfo callback) {
        MetaMachine machine = ((ConverterTrait) (Object) this).getMachine();
        if (EeGridIntakePolicy.outlet(machine)) {
            if (isFeToEu()) {
                // This call also passes through the argument rewrite above, which returns false
                // for an outlet.
                setFeToEu(false);
            }
            // An outlet never runs the original converter tick.
            callback.cancel();
            return;
        }
        if (!isFeToEu() && EeGridIntakePolicy.applies(machine)) {
            setFeToEu(true);
        }
    }
}
