/*
 * Both return-value hooks read the shadowed worker field at call time, so a change of worker shows
 * up the next time either value is computed.
 */
package brirevik.core.mixin.environment;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import brirevik.core.environment.AnimalLaborCompatibility;

import net.minecraft.world.entity.PathfinderMob;
import net.steampn.createhorsepower.blocks.horse_crank.HorseCrankTileEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/// Scales the crank's generated speed and stress capacity by the output
/// factor of its cached worker mob.
@Mixin(value = HorseCrankTileEntity.class, remap = false)
public abstract class HorseCrankTileEntityMixin {
    @Shadow
    private PathfinderMob cachedWorkerMob;

    @ModifyReturnValue(method = "getGeneratedSpeed", at = @At("RETURN"))
    private float brirevik$scaleTfcWorkerSpeed(float original) {
        // Example: a native speed of 16 with a factor of 0.5 gives 8, and the capacity hook below
        // uses the same factor.
        return original * AnimalLaborCompatibility.outputFactor(cachedWorkerMob);
    }

    @ModifyReturnValue(method = "calculateAddedStressCapacity", at = @At("RETURN"))
    private float brirevik$scaleTfcWorkerCapacity(float original) {
        return original * AnimalLaborCompatibility.outputFactor(cachedWorkerMob);
    }
}
