/*
 * Replaces the formatter of the converter's voltage value board so that each setting shows the
 * voltage EeGridVoltage.displayVoltage derives for that block entity, taking the raw setting times
 * ten as native volts.
 */
package brirevik.core.mixin.compat;

import com.george_vi.electroenergetics.content.converter.ConverterBlockEntity;
import com.george_vi.electroenergetics.foundation.CEELang;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import brirevik.core.compat.EeGridVoltage;

import java.util.function.Function;

import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(targets = "com.george_vi.electroenergetics.content.converter.ConverterBlockEntity$1",
        remap = false)
public abstract class EeConverterVoltageBoardMixin {
    /**
     * Targets the single ValueSettingsFormatter built in createBoard of the anonymous behaviour,
     * and keeps the original formatter when the behaviour's block entity is not a
     * ConverterBlockEntity.
     */
    @ModifyArg(
            method = "createBoard",
            at = @At(value = "INVOKE",
                    target = "Lcom/simibubi/create/foundation/blockEntity/behaviour/ValueSettingsFormatter;<init>(Ljava/util/function/Function;)V"),
            index = 0,
            require = 1,
            expect = 1,
            allow = 1)
    private Function<ValueSettingsBehaviour.ValueSettings, MutableComponent>
            brirevik$ratedVoltageBoard(
            Function<ValueSettingsBehaviour.ValueSettings, MutableComponent> ordinary) {
        ScrollValueBehaviour behaviour = (ScrollValueBehaviour) (Object) this;
        if (!(behaviour.blockEntity instanceof ConverterBlockEntity be)) return ordinary;
        // For example, a board value of 23 is passed to displayVoltage as 230.0 V before it is
        // formatted as a component.
        return value -> CEELang.formatVoltage(
                EeGridVoltage.displayVoltage(be, value.value() * 10.0D)
        ).component();
    }
}
