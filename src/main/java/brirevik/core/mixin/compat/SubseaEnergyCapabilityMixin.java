/*
 * Post-processes the value returned by the lambda that CreateSubmarine registers as the
 * electrolyzer's energy capability provider, replacing it with the electrolyzer's
 * brirevik$gridPort result. With require set to 2, both return points of that lambda must be
 * modified.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.maxenonyme.createsubmarine.CreateSubmarine;
import com.maxenonyme.createsubmarine.submarine.block.entity.ElectrolyzerBlockEntity;

import brirevik.core.compat.SubseaGridEnergy;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = CreateSubmarine.class, remap = false)
public abstract class SubseaEnergyCapabilityMixin {
    // Swaps the electrolyzer's registered energy capability for its grid port.
    @ModifyReturnValue(method = "lambda$registerCapabilities$96(Lcom/maxenonyme/createsubmarine/submarine/block/entity/ElectrolyzerBlockEntity;Lnet/minecraft/core/Direction;)Lnet/neoforged/neoforge/energy/IEnergyStorage;",
            at = @At("RETURN"), require = 2, expect = 2, allow = 2)
    private static IEnergyStorage brirevik$routeNativePower(final IEnergyStorage ordinary,
                                                             final ElectrolyzerBlockEntity electrolyzer,
                                                             final Direction side) {
        // A null capability stays null. The cast holds because SubseaElectrolyzerGridMixin makes
        // every ElectrolyzerBlockEntity implement SubseaGridEnergy.Endpoint.
        return ordinary == null ? null
                : ((SubseaGridEnergy.Endpoint) electrolyzer).brirevik$gridPort(ordinary, side);
    }
}
