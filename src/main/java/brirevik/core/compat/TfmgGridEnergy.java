/*
 * Converts between TFMG power values and FE-style IEnergyStorage for grid connections. exportRate
 * and inputDemand compute rates, and drainAccumulator pulls FE only from storages marked
 * AccumulatorStore. Two storage classes are extract-only outputs: StatorOutput forwards to a
 * rotor's storage, and TickOutput hands out a per-tick budget.
 */
package brirevik.core.compat;

import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.energy.IEnergyStorage;

public final class TfmgGridEnergy {
    private TfmgGridEnergy() {}

    /**
     * Marker with no methods; drainAccumulator extracts only from storages implementing it.
     */
    public interface AccumulatorStore {}

    public interface GeneratorEndpoint {
        IEnergyStorage brirevik$gridOutput(Direction side);
    }

    /**
     * Gives four FE per unit after capping: rotors triple generation and cap at 3000, while others
     * cap at 255. Example: rotor 500 gives 4 * 1500 = 6000; non-rotor 300 gives 4 * 255 = 1020.
     */
    public static int exportRate(int generation, boolean rotor) {
        if (generation <= 0 || generation > 53_687_091) return 0;
        long limit = rotor ? 3_000L : 255L;
        long multiplier = rotor ? 3L : 1L;
        return (int) (4L * Math.min(limit, Math.max(0L, generation) * multiplier));
    }

    /**
     * FE demand is 1.1 * V² / R, with V falling back to 230 when no voltage was negotiated.
     * Example: R = 100 at 230 gives 581.9, rounded to 582, and results are capped at
     * Integer.MAX_VALUE.
     */
    public static int inputDemand(float tfmgResistance, int negotiatedVoltage) {
        if (!Float.isFinite(tfmgResistance) || tfmgResistance <= 0.0F) return 0;
        double voltage = negotiatedVoltage > 0 ? negotiatedVoltage : 230.0;
        double feDemand = 1.1D * voltage * voltage / tfmgResistance;
        return (int) Math.min(Integer.MAX_VALUE, Math.round(feDemand));
    }

    public static int drainAccumulator(IEnergyStorage tfmgStorage, int feLimit) {
        if (feLimit <= 0) return 0;
        IEnergyStorage raw = EeGridFeBoundary.unwrap(tfmgStorage);
        // The result is clamped to 0..feLimit even if the storage reports more.
        return !(raw instanceof AccumulatorStore) ? 0 : Math.clamp(raw.extractEnergy(feLimit, false), 0, feLimit);
    }

    /**
     * Extract-only view of whatever rotor storage the supplier currently gives; a null rotor reads
     * as empty.
     */
    public static final class StatorOutput implements IEnergyStorage {
        private final Supplier<IEnergyStorage> rotors;

        public StatorOutput(Supplier<IEnergyStorage> rotors) { this.rotors = rotors; }

        @Override public int extractEnergy(int maximum, boolean simulate) {
            IEnergyStorage rotor = rotors.get();
            return rotor == null ? 0 : rotor.extractEnergy(maximum, simulate);
        }

        @Override public int receiveEnergy(int maximum, boolean simulate) { return 0; }
        @Override public int getEnergyStored() {
            IEnergyStorage rotor = rotors.get();
            return rotor == null ? 0 : rotor.getEnergyStored();
        }
        @Override public int getMaxEnergyStored() {
            IEnergyStorage rotor = rotors.get();
            return rotor == null ? 0 : rotor.getMaxEnergyStored();
        }
        @Override public boolean canExtract() { return true; }
        @Override public boolean canReceive() { return false; }
    }

    /**
     * Gives a budget of rate FE per tick of the time supplier. spent resets whenever the time
     * value changes, checked lazily in getEnergyStored; tick starts at Long.MIN_VALUE so the first
     * call resets it.
     */
    public static final class TickOutput implements IEnergyStorage {
        private final LongSupplier time;
        private final IntSupplier rate;
        private final BooleanSupplier online;
        private long tick = Long.MIN_VALUE;
        private int spent;

        public TickOutput(LongSupplier time, IntSupplier rate, BooleanSupplier online) {
            this.time = time;
            this.rate = rate;
            this.online = online;
        }

        @Override public int getEnergyStored() {
            long current = time.getAsLong();
            if (current != tick) {
                tick = current;
                spent = 0;
            }
            // Offline reads zero but spent is kept, so coming back online in the same tick does
            // not refill the budget.
            return !online.getAsBoolean() ? 0 : Math.max(0, rate.getAsInt() - spent);
        }

        @Override public int extractEnergy(int maximum, boolean simulate) {
            int extracted = Math.min(Math.max(0, maximum), getEnergyStored());
            // Only real extraction counts against the budget. Example: with rate 400, two 300 FE
            // extracts in one tick return 300 then 100.
            if (!simulate) spent += extracted;
            return extracted;
        }

        @Override public int receiveEnergy(int maximum, boolean simulate) { return 0; }
        /**
         * Reports the full rate regardless of spent or online.
         */
        @Override public int getMaxEnergyStored() { return Math.max(0, rate.getAsInt()); }
        @Override public boolean canExtract() { return true; }
        @Override public boolean canReceive() { return false; }
    }
}
