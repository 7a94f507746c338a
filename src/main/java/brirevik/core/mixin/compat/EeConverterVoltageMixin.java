/*
 * Exposes the converter's native voltage setting through EeConverterVoltageSettings and relabels
 * its scroll value with the displayed rated voltage.
 */
package brirevik.core.mixin.compat;

import com.george_vi.electroenergetics.content.converter.ConverterBlockEntity;
import com.george_vi.electroenergetics.foundation.CEELang;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import brirevik.core.compat.EeConverterVoltageSettings;
import brirevik.core.compat.EeGridVoltage;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ConverterBlockEntity.class, remap = false)
public abstract class EeConverterVoltageMixin implements EeConverterVoltageSettings {
    @Shadow protected ScrollValueBehaviour voltage;

    @Override
    public double brirevik$nativeVoltageSetting() {
        // Gives the scroll value times ten, so 12 gives 120.0; before the behaviour exists it
        // gives NaN.
        return this.voltage == null ? Double.NaN : this.voltage.getValue() * 10.0D;
    }

    /**
     * Runs at the end of addBehaviours, after the voltage behaviour exists. The new formatter uses
     * the same times-ten conversion as the value board, but starts from the integer value and
     * produces a plain string.
     */
    @Inject(method = "addBehaviours", at = @At("TAIL"), require = 1)
    private void brirevik$displayRatedVoltage(List<BlockEntityBehaviour> behaviours,
            CallbackInfo ci) {
        this.voltage.withFormatter(value -> CEELang.formatVoltage(
                EeGridVoltage.displayVoltage((ConverterBlockEntity) (Object) this,
                        value.intValue() * 10.0D)
        ).string());
    }
}
