// Stand-in for GregTech CEu's IMachineBlock: a machine block; registers its machine's capabilities. The provider
// methods carry the names javac gives GT's lambdas.
package com.gregtechceu.gtceu.api.block;

import com.gregtechceu.gtceu.api.capability.GTCapability;
import com.gregtechceu.gtceu.api.capability.IEnergyContainer;
import com.gregtechceu.gtceu.api.capability.ILaserContainer;
import com.gregtechceu.gtceu.api.capability.compat.EnergyStorageList;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.trait.MachineTrait;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;

public interface IMachineBlock {
    static void attachCapabilities(final RegisterCapabilitiesEvent event, final Block block) {
        event.registerBlock(GTCapability.CAPABILITY_ENERGY_CONTAINER, IMachineBlock::lambda$attachCapabilities$13, block);
        event.registerBlock(Capabilities.EnergyStorage.BLOCK, IMachineBlock::lambda$attachCapabilities$14, block);
        event.registerBlock(GTCapability.CAPABILITY_LASER, IMachineBlock::lambda$attachCapabilities$15, block);
    }

    /**
     * The side is ignored and only the first energy container trait is returned, whereas GregTech
     * keeps the traits that serve the asked side and joins several into one container.
     */
    static IEnergyContainer lambda$attachCapabilities$13(final Level level, final BlockPos pos, final BlockState state,
            final BlockEntity blockEntity, final Direction side) {
        if (blockEntity instanceof IMachineBlockEntity holder) {
            for (final MachineTrait trait : holder.getMetaMachine().getTraits()) {
                if (trait instanceof IEnergyContainer container) {
                    return container;
                }
            }
        }
        return null;
    }

    static IEnergyStorage lambda$attachCapabilities$14(final Level level, final BlockPos pos, final BlockState state,
            final BlockEntity blockEntity, final Direction side) {
        if (!(blockEntity instanceof IMachineBlockEntity holder)) {
            return null;
        }
        final IEnergyStorage[] storages = holder.getMetaMachine().getTraits().stream()
                .filter(IEnergyStorage.class::isInstance).map(IEnergyStorage.class::cast).toArray(IEnergyStorage[]::new);
        if (storages.length == 0) {
            return null;
        }
        return new EnergyStorageList(storages);
    }

    static ILaserContainer lambda$attachCapabilities$15(final Level level, final BlockPos pos, final BlockState state,
            final BlockEntity blockEntity, final Direction side) {
        if (!(blockEntity instanceof IMachineBlockEntity holder)) {
            return null;
        }
        for (final MachineTrait trait : holder.getMetaMachine().getTraits()) {
            if (trait instanceof ILaserContainer laser) {
                return laser;
            }
        }
        return null;
    }
}
