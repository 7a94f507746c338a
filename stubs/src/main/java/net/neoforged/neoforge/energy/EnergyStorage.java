// Stand-in for NeoForge's EnergyStorage: an FE buffer with capacity and transfer limits, saved as an int tag.
package net.neoforged.neoforge.energy;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.Tag;

public class EnergyStorage implements IEnergyStorage {
    protected int energy;
    protected int capacity;
    protected int maxReceive;
    protected int maxExtract;

    public EnergyStorage(final int capacity) {
        this(capacity, capacity, capacity, 0);
    }

    public EnergyStorage(final int capacity, final int maxReceive, final int maxExtract) {
        this(capacity, maxReceive, maxExtract, 0);
    }

    public EnergyStorage(final int capacity, final int maxReceive, final int maxExtract, final int energy) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
        this.energy = Math.max(0, Math.min(capacity, energy));
    }

    @Override
    public int receiveEnergy(final int toReceive, final boolean simulate) {
        if (!canReceive() || toReceive <= 0) {
            return 0;
        }
        final int received = Math.min(capacity - energy, Math.min(maxReceive, toReceive));
        if (!simulate) {
            energy += received;
        }
        return received;
    }

    @Override
    public int extractEnergy(final int toExtract, final boolean simulate) {
        if (!canExtract() || toExtract <= 0) {
            return 0;
        }
        final int extracted = Math.min(energy, Math.min(maxExtract, toExtract));
        if (!simulate) {
            energy -= extracted;
        }
        return extracted;
    }

    @Override
    public int getEnergyStored() {
        return energy;
    }

    @Override
    public int getMaxEnergyStored() {
        return capacity;
    }

    @Override
    public boolean canExtract() {
        return maxExtract > 0;
    }

    @Override
    public boolean canReceive() {
        return maxReceive > 0;
    }

    public Tag serializeNBT(final HolderLookup.Provider registries) {
        return IntTag.valueOf(energy);
    }

    public void deserializeNBT(final HolderLookup.Provider registries, final Tag nbt) {
        if (!(nbt instanceof IntTag intTag)) {
            throw new IllegalArgumentException("Can not deserialize to an instance that isn't the default implementation");
        }
        energy = intTag.getAsInt();
    }
}
