/*
 * Splits a machine's energy across two stores: processing, a storage passed in for incoming power,
 * and generation, a private 1000-unit buffer filled by generate. Each horizontal side gets one
 * cached Port, and outputFace decides its role on every call. Output sides only extract from
 * generation, and other sides only feed processing. Every transfer returns zero while live is
 * false, and each committed change runs changed. generate is throttled by a
 * TfmgGridEnergy.TickOutput built from the time, rate and live suppliers.
 */
package brirevik.core.compat;

import java.util.EnumMap;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.LongSupplier;
import java.util.function.Predicate;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;

/** FE-shaped grid/generation storage exposed through per-side ports. */
public final class SubseaGridEnergy {
    public static final String GENERATION_KEY = "CreatechEeGeneration";

    public interface Endpoint {
        IEnergyStorage brirevik$gridPort(IEnergyStorage processing, Direction side);
    }

    private final IEnergyStorage processing;
    private final Store generation = new Store();
    private final TfmgGridEnergy.TickOutput creditQuota;
    private final BooleanSupplier live;
    private final Predicate<Direction> outputFace;
    private final Runnable changed;
    private final EnumMap<Direction, IEnergyStorage> ports = new EnumMap<>(Direction.class);

    public SubseaGridEnergy(
            IEnergyStorage processing,
            LongSupplier time,
            IntSupplier rate,
            BooleanSupplier live,
            Predicate<Direction> outputFace,
            Runnable changed) {
        this.processing = processing;
        this.live = live;
        this.outputFace = outputFace;
        this.changed = changed;
        this.creditQuota = new TfmgGridEnergy.TickOutput(time, rate, live);
    }

    /** Stores generated energy; quota credits are consumed only for the amount accepted. */
    public int generate(int offeredWatts, boolean simulate) {
        // The quota is probed with a simulated extract, and only what it permits is offered to the
        // buffer. If 300 is offered, the quota allows 200 and the buffer has 50 free, then
        // accepted is 50 and only 50 is later drawn from the quota.
        if (offeredWatts <= 0 || !live.getAsBoolean()) return 0;
        int permitted = creditQuota.extractEnergy(offeredWatts, true);
        int accepted = generation.receiveEnergy(permitted, simulate);
        if (!simulate && accepted > 0) {
            // The quota is drawn and changed runs only on a real call that stored something, so
            // simulated calls and zero-acceptance calls leave the quota and listeners alone.
            creditQuota.extractEnergy(accepted, false);
            changed.run();
        }
        return accepted;
    }

    public int generationStored() {
        return generation.getEnergyStored();
    }

    public void restoreGeneration(int stored) {
        generation.restore(stored);
    }

    public IEnergyStorage port(Direction side) {
        // Null and vertical sides get no port. Each of the four horizontal sides reuses one Port,
        // created on first request.
        if (side == null || side.getAxis().isVertical()) return null;
        return ports.computeIfAbsent(side, Port::new);
    }

    private final class Port implements IEnergyStorage {
        private final Direction side;

        private Port(Direction side) {
            this.side = side;
        }

        /**
         * outputFace is re-tested on every call rather than cached, so a port can switch between
         * input and output while it is held.
         */
        private boolean output() {
            return outputFace.test(side);
        }

        @Override
        public int receiveEnergy(int amount, boolean simulate) {
            // Input only: an output face, a non-positive amount or a non-live state accepts
            // nothing, and accepted energy goes to processing, never to generation.
            if (amount <= 0 || !live.getAsBoolean() || output()) return 0;
            int accepted = processing.receiveEnergy(amount, simulate);
            if (!simulate && accepted > 0) changed.run();
            return accepted;
        }

        @Override
        public int extractEnergy(int amount, boolean simulate) {
            // Output only: extraction draws from the generation buffer and is refused on input
            // faces and while not live.
            if (amount <= 0 || !live.getAsBoolean() || !output()) return 0;
            int extracted = generation.extractEnergy(amount, simulate);
            if (!simulate && extracted > 0) changed.run();
            return extracted;
        }

        @Override
        public int getEnergyStored() {
            // Stored energy reads zero while not live, but getMaxEnergyStored does not check live,
            // so capacity stays reported.
            if (!live.getAsBoolean()) return 0;
            return (output() ? generation : processing).getEnergyStored();
        }

        @Override
        public int getMaxEnergyStored() {
            return (output() ? generation : processing).getMaxEnergyStored();
        }

        @Override
        public boolean canExtract() {
            return live.getAsBoolean() && output();
        }

        @Override
        public boolean canReceive() {
            return live.getAsBoolean() && !output();
        }
    }

    private static final class Store extends EnergyStorage {
        private Store() {
            // Capacity, maximum receive and maximum extract are all 1000, so a single transfer can
            // fill or empty the whole buffer.
            super(1000, 1000, 1000);
        }

        private void restore(int restored) {
            // Writes the stored amount directly, bypassing the receive limit, clamped to 0 through
            // capacity: 1500 restores as 1000, and -5 restores as 0.
            energy = Math.clamp(restored, 0, capacity);
        }
    }
}
