/*
 * Gives each TFMG stator a grid endpoint that forwards to its rotor. A lazily built StatorOutput
 * gets a supplier that finds the rotor block entity on each call and asks for its side-independent
 * output. The supplier returns null if the stator has no level, is removed, or has no rotor
 * position. It also returns null if the rotor's chunk is unloaded, the rotor is not adjacent, or
 * the block entity there is not a rotor.
 */
package brirevik.core.mixin.compat;

import com.drmangotea.tfmg.content.electricity.generators.large_generator.RotorBlockEntity;
import com.drmangotea.tfmg.content.electricity.generators.large_generator.StatorBlockEntity;

import brirevik.core.compat.TfmgGridEnergy;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = StatorBlockEntity.class, remap = false)
public abstract class TfmgStatorGridMixin implements TfmgGridEnergy.GeneratorEndpoint {
    @Unique private TfmgGridEnergy.StatorOutput brirevik$output;

    @Override
    public IEnergyStorage brirevik$gridOutput(Direction side) {
        StatorBlockEntity stator = (StatorBlockEntity) (Object) this;
        if (brirevik$output == null) {
            brirevik$output = new TfmgGridEnergy.StatorOutput(() -> {
                Level level = stator.getLevel();
                if (level == null || stator.isRemoved() || stator.rotor == null || !level.hasChunkAt(stator.rotor))
                    return null;
                // Only an adjacent rotor feeds this stator
                double distance = stator.getBlockPos().distSqr(stator.rotor);
                // Zero means the rotor position is the stator's own block. Above 2.0 rules out
                // anything beyond a diagonal in one plane: offset (1,1,0) gives 2.0 and passes,
                // while (1,1,1) gives 3.0 and fails.
                if (distance <= 0.0 || distance > 2.0) return null;
                BlockEntity rotor = level.getBlockEntity(stator.rotor);
                // The generator mixin makes RotorBlockEntity a GeneratorEndpoint, and passing null
                // skips the rotor's slot check.
                return rotor instanceof RotorBlockEntity
                        ? ((TfmgGridEnergy.GeneratorEndpoint) rotor).brirevik$gridOutput(null) : null;
            });
        }
        return brirevik$output;
    }
}
