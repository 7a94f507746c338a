/*
 * Changes the FE capability that GregTech machine blocks expose by modifying the lambda that
 * supplies it. For converters the intake policy counts as intakes or outlets, the capability
 * becomes a port built by EeGridFeBoundary from the ordinary capability and the converter's own FE
 * container. Every other block entity gets the ordinary value back unchanged.
 */
package brirevik.core.mixin.compat;

import com.gregtechceu.gtceu.api.block.IMachineBlock;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.common.machine.electric.ConverterMachine;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import brirevik.core.compat.EeGridFeBoundary;
import brirevik.core.compat.EeGridIntakePolicy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = IMachineBlock.class, remap = false)
public interface GtGridPortFeMixin {
    /**
     * The count of 3 fixes how many return points in that lambda are modified; any other count
     * makes applying fail.
     */
    @ModifyReturnValue(
            method = "lambda$attachCapabilities$14(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/entity/BlockEntity;Lnet/minecraft/core/Direction;)Lnet/neoforged/neoforge/energy/IEnergyStorage;",
            at = @At("RETURN"),
            require = 3,
            expect = 3,
            allow = 3
    )
    private static IEnergyStorage brirevik$directGridPort(
            IEnergyStorage ordinary,
            Level level,
            BlockPos pos,
            BlockState state,
            BlockEntity blockEntity,
            Direction side
    ) {
        // Block entities without a meta machine keep the ordinary capability.
        if (!(blockEntity instanceof IMachineBlockEntity holder)) {
            return ordinary;
        }
        MetaMachine machine = holder.getMetaMachine();
        // Only ConverterMachine instances are wrapped; a machine the policy covers that is not a
        // converter keeps the ordinary capability.
        if (machine instanceof ConverterMachine converter
                && (EeGridIntakePolicy.applies(machine) || EeGridIntakePolicy.outlet(machine))) {
            return EeGridFeBoundary.converterPort(
                    ordinary,
                    converter.getConverterTrait().getFeContainer()
            );
        }
        return ordinary;
    }
}
