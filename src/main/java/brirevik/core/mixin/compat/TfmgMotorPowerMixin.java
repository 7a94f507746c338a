package brirevik.core.mixin.compat;

import com.drmangotea.tfmg.content.electricity.utilities.electric_motor.ElectricMotorBlockEntity;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import brirevik.core.compat.KineticPowerRuntime;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ElectricMotorBlockEntity.class, remap = false)
public abstract class TfmgMotorPowerMixin {
    @Shadow public abstract float calculateAddedStressCapacity();

    /**
     * Both return points pass through the limiter. The limited value is also remembered for the
     * stress bookkeeping.
     */
    @ModifyReturnValue(method = "calculateAddedStressCapacity()F", at = @At("RETURN"), require = 2, expect = 2, allow = 2)
    private float brirevik$paidMotorCapacity(float nativeCapacity) {
        float limited = KineticPowerRuntime.motor(nativeCapacity, (ElectricMotorBlockEntity) (Object) this);
        ((KineticStressAccess) this).brirevik$rememberCapacity(limited);
        return limited;
    }

    @Inject(method = "initialize()V", at = @At("HEAD"), require = 1, expect = 1, allow = 1)
    private void brirevik$boundSavedCapacity(CallbackInfo callback) {
        // Calls the wrapped method during initialize, so a saved capacity is limited and
        // remembered before first use.
        calculateAddedStressCapacity();
    }
}
