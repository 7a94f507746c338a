/*
 * Makes TFMG small engines grid generator endpoints and zeroes their native power and voltage.
 * brirevik$gridOutput builds one TickOutput per engine the first time it is asked. That output
 * draws on suppliers for game time, TfmgEngineGrid.outputRate and TfmgEngineGrid.online, and the
 * same instance is handed out for every permitted side.
 */
package brirevik.core.mixin.compat;

import com.drmangotea.tfmg.content.engines.types.AbstractSmallEngineBlockEntity;

import brirevik.core.compat.TfmgEngineGrid;
import brirevik.core.compat.TfmgGridEnergy;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractSmallEngineBlockEntity.class, remap = false)
public abstract class TfmgEngineGridMixin implements TfmgGridEnergy.GeneratorEndpoint {
    /**
     * Created lazily and then reused, so every side of the engine shares one output for the block
     * entity's lifetime.
     */
    @Unique private TfmgGridEnergy.TickOutput brirevik$engineOutput;

    @Override
    public IEnergyStorage brirevik$gridOutput(Direction side) {
        AbstractSmallEngineBlockEntity engine = (AbstractSmallEngineBlockEntity) (Object) this;
        // A null side skips the slot check and returns the engine's output whatever the face. A
        // face without an electricity slot gets null.
        if (side != null && !engine.hasElectricitySlot(side)) return null;
        if (brirevik$engineOutput == null) {
            brirevik$engineOutput = new TfmgGridEnergy.TickOutput(
                    () -> engine.getLevel() == null ? Long.MIN_VALUE : engine.getLevel().getGameTime(),
                    () -> TfmgEngineGrid.outputRate(engine),
                    () -> TfmgEngineGrid.online(engine));
        }
        return brirevik$engineOutput;
    }

    @Inject(method = "powerGeneration()F", at = @At("HEAD"), cancellable = true, require = 1, expect = 1, allow = 1)
    private void brirevik$enginePowerLeavesThroughEe(CallbackInfoReturnable<Float> power) {
        // Setting the return value at HEAD cancels the call, so the native power calculation never
        // runs.
        power.setReturnValue(0.0F);
    }

    @Inject(method = "voltageGeneration()I", at = @At("HEAD"), cancellable = true, require = 1, expect = 1, allow = 1)
    private void brirevik$engineVoltageLeavesThroughEe(CallbackInfoReturnable<Integer> voltage) {
        voltage.setReturnValue(0);
    }
}
