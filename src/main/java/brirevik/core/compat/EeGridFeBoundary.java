/*
 * Sits between GregTech energy storages and FE consumers. wrap puts a storage inside an Endpoint
 * whose receive and extract calls pass through only when EeGridIntakePolicy reports exporting or
 * importing for the native storage, and unwrap gets the original back. The remaining static
 * helpers work on raw storages: one collapses a one-entry GregTech list, one drains storages in
 * order, and one computes an energy delta.
 */
package brirevik.core.compat;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.gregtechceu.gtceu.api.capability.compat.EnergyStorageList;

import net.neoforged.neoforge.energy.IEnergyStorage;

public final class EeGridFeBoundary {
    /**
     * Weak keys and values let wrappers be collected once unused; Guava's weakKeys compares keys
     * by identity, so each distinct storage object gets its own wrapper.
     */
    private static final Cache<IEnergyStorage, IEnergyStorage> WRAPPERS = CacheBuilder.newBuilder()
            .weakKeys().weakValues().build();

    private EeGridFeBoundary() {
    }

    /**
     * Change in stored energy for a real transfer; a simulated transfer always reports 0. For
     * example, before 100 and after 40 gives -60.
     */
    public static int nativeDelta(final int before, final int after, final boolean simulate) {
        return simulate ? 0 : after - before;
    }

    public static IEnergyStorage unwrap(final IEnergyStorage storage) {
        return storage instanceof Endpoint endpoint ? endpoint.nativeStorage : storage;
    }

    /**
     * Returns ordinary unchanged unless it is exactly an EnergyStorageList; subclasses do not
     * match the class comparison.
     */
    public static IEnergyStorage converterPort(final IEnergyStorage ordinary, final IEnergyStorage expected) {
        if (ordinary == null || expected == null || ordinary.getClass() != EnergyStorageList.class) {
            return ordinary;
        }
        // A GT list holding only the expected storage is collapsed to that storage
        final IEnergyStorage[] storages = ((EnergyStorageList) ordinary).storages;
        return storages.length == 1 && storages[0] == expected ? expected : ordinary;
    }

    /**
     * Drains storages in array order until the request is met. For example, a request of 100
     * against storages yielding 30 then 70 returns 100 and stops after the second; a non-positive
     * request returns 0 without calling any storage.
     */
    public static int extractStored(final IEnergyStorage[] storages, final int requested, final boolean simulate) {
        if (requested <= 0) {
            return 0;
        }
        int remaining = requested;
        for (final IEnergyStorage storage : storages) {
            final int extracted = storage.extractEnergy(remaining, simulate);
            // A negative count or a count larger than asked would corrupt the running remainder,
            // so it throws instead.
            if (extracted < 0 || extracted > remaining) {
                throw new IllegalStateException("GT FE provider returned an invalid extraction count");
            }
            remaining -= extracted;
            if (remaining == 0) {
                break;
            }
        }
        return requested - remaining;
    }

    /**
     * Already-wrapped storages are returned as-is, so wrapping twice never nests Endpoints, and a
     * given storage maps to one shared wrapper while it stays reachable.
     */
    public static IEnergyStorage wrap(final IEnergyStorage storage) {
        return storage instanceof Endpoint ? storage
                : WRAPPERS.asMap().computeIfAbsent(storage, Endpoint::new);
    }

    /**
     * Gates each direction separately: receiving passes through only while the policy reports
     * exporting, and extracting only while it reports importing. Reads of stored and max energy
     * and the canExtract/canReceive flags pass through unchanged.
     */
    private record Endpoint(IEnergyStorage nativeStorage) implements IEnergyStorage {
        @Override
        public int receiveEnergy(final int requested, final boolean simulate) {
            return EeGridIntakePolicy.exporting(this.nativeStorage)
                    ? this.nativeStorage.receiveEnergy(requested, simulate)
                    : 0;
        }

        @Override
        public int extractEnergy(final int requested, final boolean simulate) {
            return EeGridIntakePolicy.importing(this.nativeStorage)
                    ? this.nativeStorage.extractEnergy(requested, simulate)
                    : 0;
        }

        @Override
        public int getEnergyStored() {
            return this.nativeStorage.getEnergyStored();
        }

        @Override
        public int getMaxEnergyStored() {
            return this.nativeStorage.getMaxEnergyStored();
        }

        @Override
        public boolean canExtract() {
            return this.nativeStorage.canExtract();
        }

        @Override
        public boolean canReceive() {
            return this.nativeStorage.canReceive();
        }
    }
}
