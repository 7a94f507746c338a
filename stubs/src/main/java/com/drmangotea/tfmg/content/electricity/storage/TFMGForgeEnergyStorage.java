// Stand-in for TFMG's TFMGForgeEnergyStorage: an FE buffer that reports each receive or extract to onEnergyChanged
// (TFMG reports the amount asked for).
package com.drmangotea.tfmg.content.electricity.storage;

import net.neoforged.neoforge.energy.EnergyStorage;

public class TFMGForgeEnergyStorage extends EnergyStorage {
    public TFMGForgeEnergyStorage(final int capacity, final int maxTransfer) {
        super(capacity, maxTransfer, maxTransfer);
    }

    @Override
    public int receiveEnergy(final int maxReceive, final boolean simulate) {
        final int before = energy;
        final int received = super.receiveEnergy(maxReceive, simulate);
        onEnergyChanged(maxReceive, before);
        return received;
    }

    @Override
    public int extractEnergy(final int maxExtract, final boolean simulate) {
        final int before = energy;
        final int extracted = super.extractEnergy(maxExtract, simulate);
        onEnergyChanged(-maxExtract, before);
        return extracted;
    }

    public void setEnergy(final int energy) {
        this.energy = energy;
    }

    public void onEnergyChanged(final int energyChange, final int oldEnergy) {
    }
}
