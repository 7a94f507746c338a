/*
 * Turns TFMG generators and large-generator rotors into grid generator endpoints and zeroes their
 * native power and voltage. The first request builds one TickOutput. Its rate runs the native
 * generation() through TfmgGridEnergy.exportRate, flagged when the block entity is a rotor, then
 * through KineticPowerRuntime.generation. It counts as online only on a server-side level while
 * the block entity is not removed.
 */
package brirevik.core.mixin.compat;

import com.drmangotea.tfmg.content.electricity.base.KineticElectricBlockEntity;
import com.drmangotea.tfmg.content.electricity.generators.GeneratorBlockEntity;
import com.drmangotea.tfmg.content.electricity.generators.large_generator.RotorBlockEntity;

import brirevik.core.compat.KineticPowerRuntime;
import brirevik.core.compat.TfmgGridEnergy;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = {GeneratorBlockEntity.class, RotorBlockEntity.class}, remap = false)
public abstract class TfmgGeneratorGridMixin implements TfmgGridEnergy.GeneratorEndpoint {
    // One instance per block entity, built lazily and shared by every side.
    @Unique private TfmgGridEnergy.TickOutput brirevik$output;

    // Called each time the rate supplier is evaluated, so the exported rate follows the current
    // native generation.
    @Shadow(remap = false) public abstract int generation();

    @Override
    public IEnergyStorage brirevik$gridOutput(Direction side) {
        KineticElectricBlockEntity generator = (KineticElectricBlockEntity) (Object) this;
        // A null side bypasses the slot check. This is how a stator asks its rotor for output.
        if (side != null && !generator.hasElectricitySlot(side)) return null;
        if (brirevik$output == null) {
            brirevik$output = new TfmgGridEnergy.TickOutput(
                    () -> generator.getLevel() == null ? Long.MIN_VALUE : generator.getLevel().getGameTime(),
                    () -> KineticPowerRuntime.generation(TfmgGridEnergy.exportRate(generation(),
                            generator instanceof RotorBlockEntity), generator),
                    () -> generator.getLevel() != null && !generator.getLevel().isClientSide() && !generator.isRemoved());
        }
        return brirevik$output;
    }

    @Inject(method = "powerGeneration()F", at = @At("HEAD"), cancellable = true, require = 1, expect = 1, allow = 1)
    private void brirevik$powerLeavesThroughEe(CallbackInfoReturnable<Float> power) {
        // Returning zero here and in voltageGeneration leaves the grid endpoint as the only way
        // the generated energy leaves the block.
        power.setReturnValue(0.0F);
    }

    @Inject(method = "voltageGeneration()I", at = @At("HEAD"), cancellable = true, require = 1, expect = 1, allow = 1)
    private void brirevik$voltageLeavesThroughEe(CallbackInfoReturnable<Integer> voltage) {
        voltage.setReturnValue(0);
    }
}
