/*
 * Routes energy extraction from GregTech's FE storage list through EeGridFeBoundary.extractStored,
 * passing the list's storages array, the requested amount and the simulate flag. The original
 * extraction operation is never called.
 */
package brirevik.core.mixin.compat;

import com.gregtechceu.gtceu.api.capability.compat.EnergyStorageList;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import brirevik.core.compat.EeGridFeBoundary;

import net.neoforged.neoforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = EnergyStorageList.class, remap = false)
public abstract class GtFeStorageListMixin {
    /**
     * Shadowed so the replacement reads the same array the list holds.
     */
    @Shadow @Final public IEnergyStorage[] storages;

    @WrapMethod(method = "extractEnergy(IZ)I")
    private int brirevik$actualExtraction(int requested, boolean simulate, Operation<Integer> original) {
        return EeGridFeBoundary.extractStored(storages, requested, simulate);
    }
}
