// Stand-in for GregTech CEu's EnergyStorageList: several FE storages seen as one, used in their order.
package com.gregtechceu.gtceu.api.capability.compat;

import net.neoforged.neoforge.energy.IEnergyStorage;

public class EnergyStorageList implements IEnergyStorage {
    public final IEnergyStorage[] storages;

    public EnergyStorageList(final IEnergyStorage... storages) {
        this.storages = storages;
    }

    @Override
    public int receiveEnergy(final int toReceive, final boolean simulate) {
        int received = 0;
        for (final IEnergyStorage storage : this.storages) {
            if (received >= toReceive) {
                break;
            }
            received += storage.receiveEnergy(toReceive - received, simulate);
        }
        return received;
    }

    @Override
    public int extractEnergy(final int toExtract, final boolean simulate) {
        int extracted = 0;
        for (final IEnergyStorage storage : this.storages) {
            if (extracted >= toExtract) {
                break;
            }
            extracted += storage.extractEnergy(toExtract - extracted, simulate);
        }
        return extracted;
    }

    @Override
    public int getEnergyStored() {
        long stored = 0;
        for (final IEnergyStorage storage : this.storages) {
            stored += storage.getEnergyStored();
        }
        return (int) Math.min(Integer.MAX_VALUE, stored);
    }

    @Override
    public int getMaxEnergyStored() {
        long max = 0;
        for (final IEnergyStorage storage : this.storages) {
            max += storage.getMaxEnergyStored();
        }
        return (int) Math.min(Integer.MAX_VALUE, max);
    }

    @Override
    public boolean canExtract() {
        for (final IEnergyStorage storage : this.storages) {
            if (storage.canExtract()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canReceive() {
        for (final IEnergyStorage storage : this.storages) {
            if (storage.canReceive()) {
                return true;
            }
        }
        return false;
    }
}
