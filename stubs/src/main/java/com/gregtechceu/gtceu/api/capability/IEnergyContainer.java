// Stand-in for GregTech CEu's IEnergyContainer: an EU store that takes packets (voltage x amperage) from the network.
package com.gregtechceu.gtceu.api.capability;

import net.minecraft.core.Direction;

public interface IEnergyContainer {
    long acceptEnergyFromNetwork(Direction side, long voltage, long amperage);

    boolean inputsEnergy(Direction side);

    default boolean outputsEnergy(Direction side) {
        return false;
    }

    long changeEnergy(long differenceAmount);

    default long addEnergy(final long energyToAdd) {
        return changeEnergy(energyToAdd);
    }

    default long removeEnergy(final long energyToRemove) {
        return -changeEnergy(-energyToRemove);
    }

    long getEnergyStored();

    long getEnergyCapacity();

    long getInputAmperage();

    long getInputVoltage();

    default long getOutputVoltage() {
        return 0L;
    }

    default long getOutputAmperage() {
        return 0L;
    }
}
