/*
 * Lets a GregTech energy container on an intake machine reach a laser container when its server
 * tick finds no ordinary energy container at the neighbouring position. The wrapped lookup keeps
 * the original result when it is non-null, when the policy does not cover the machine, or when the
 * target chunk is not loaded. Only in the remaining case does it ask GTCapabilityHelper for a
 * laser capability at the same level, position and side.
 */
package brirevik.core.mixin.compat;

import com.gregtechceu.gtceu.api.capability.GTCapabilityHelper;
import com.gregtechceu.gtceu.api.capability.IEnergyContainer;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableEnergyContainer;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.compat.EeGridIntakePolicy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = NotifiableEnergyContainer.class, remap = false)
public abstract class GtIntakeLaserServiceMixin {

    @WrapOperation(
            method = "serverTick()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/gregtechceu/gtceu/api/capability/GTCapabilityHelper;getEnergyContainer(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;)Lcom/gregtechceu/gtceu/api/capability/IEnergyContainer;"
            ),
            require = 1,
            expect = 1,
            allow = 1
    )
    private IEnergyContainer brirevik$localLaserService(
            Level level,
            BlockPos pos,
            Direction side,
            Operation<IEnergyContainer> original
    ) {
        IEnergyContainer ordinary = original.call(level, pos, side);
        NotifiableEnergyContainer source = (NotifiableEnergyContainer) (Object) this;
        // The chunk check limits the laser lookup to loaded positions.
        if (ordinary != null
                || !EeGridIntakePolicy.applies(source.getMachine())
                || !level.hasChunkAt(pos)) {
            return ordinary;
        }
        // The laser lookup may itself return null, and that null is passed on to the tick
        // unchanged.
        return GTCapabilityHelper.getLaser(level, pos, side);
    }
}
