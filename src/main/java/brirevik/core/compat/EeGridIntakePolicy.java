/*
 * Decides which GTCEu machines count as EE grid intakes or outlets by block tag, and lets packets
 * from output energy containers flow only into an outlet neighbour. It also converts FE requests
 * into whole EU units. Two thread-local markers record the energy storage currently being exported
 * to or imported from on this thread. Each begin call returns the previous marker, which the
 * caller hands back to the matching end call so nested sections unwind in order.
 */
package brirevik.core.compat;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableEnergyContainer;

import java.util.Objects;
import java.util.function.LongUnaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.energy.IEnergyStorage;

public final class EeGridIntakePolicy {
    /**
     * Membership in these block tags, checked on the machine's current block state, is what marks
     * intakes and outlets; a machine with no level is treated as neither.
     */
    private static final TagKey<Block> INTAKES = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.parse("brirevik:ee_grid_intakes"));
    private static final TagKey<Block> OUTLETS = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.parse("brirevik:ee_grid_outlets"));
    /**
     * Per-thread, so a marker set during one thread's transfer is never seen by another; null
     * means no export or import is in progress on this thread.
     */
    private static final ThreadLocal<IEnergyStorage> EXPORT = new ThreadLocal<>();
    private static final ThreadLocal<IEnergyStorage> IMPORT = new ThreadLocal<>();

    private EeGridIntakePolicy() {}

    public static boolean applies(MetaMachine machine) {
        return machine.getLevel() != null && machine.getBlockState().is(INTAKES);
    }

    public static boolean outlet(MetaMachine machine) {
        return machine.getLevel() != null && machine.getBlockState().is(OUTLETS);
    }

    /**
     * A packet from an output container is only allowed when it goes into a
     * receiving outlet; any other source is always allowed.
     */
    public static boolean allowsGeneratorPacket(IO source, boolean receivingOutlet) {
        return source != IO.OUT || receivingOutlet;
    }

    /**
     * Checks the machine on the receiver side of the source container on every
     * call, allowing an output container only when that neighbour is an outlet.
     */
    public static boolean generatorTarget(NotifiableEnergyContainer source, Direction receiverSide) {
        // Any container that is not an output passes here without a world lookup, since
        // allowsGeneratorPacket returns true for every source other than IO.OUT whatever the
        // outlet flag is.
        if (allowsGeneratorPacket(source.getHandlerIO(), false)) return true;
        if (receiverSide == null) return false;
        MetaMachine machine = source.getMachine();
        Level level = machine.getLevel();
        if (level == null) return false;
        // The neighbour is reached by stepping from the source opposite to receiverSide, so
        // receiverSide NORTH checks the block to the south; unloaded chunks are refused rather
        // than loaded.
        BlockPos target = machine.getPos().relative(receiverSide.getOpposite());
        if (!level.hasChunkAt(target)) return false;
        var receiver = MetaMachine.getMachine(level, target);
        return allowsGeneratorPacket(source.getHandlerIO(), receiver != null && outlet(receiver));
    }

    /**
     * Extracts only whole EU units for the requested FE amount.  The removal
     * callback may clamp or reject; its result is bounded to the scheduled amount.
     */
    public static int extractFe(int requested, long storedEu, int fePerEu, boolean simulate,
                                LongUnaryOperator removeEu) {
        if (requested <= 0 || storedEu <= 0L || fePerEu <= 0) return 0;
        // Integer division drops any FE that does not make a whole EU: requested 10 with fePerEu 4
        // schedules 2 EU and returns 8 FE, leaving 2 FE unrequested.
        long quantumLimit = requested / fePerEu;
        long scheduled = Math.min(storedEu, quantumLimit);
        if (scheduled <= 0L) return 0;
        long removed = simulate ? scheduled : removeEu.applyAsLong(scheduled);
        // The callback's answer is clamped to 0..scheduled, so the returned FE never exceeds
        // requested and the int cast keeps the value.
        removed = Math.max(0L, Math.min(scheduled, removed));
        return (int) (removed * fePerEu);
    }

    /** Raises the buffer to at least the rated packet energy when that is finite. */
    public static double ratedBuffer(double ordinary, long voltage, int amps, int fePerEu, double wattsPerFe) {
        if (voltage <= 0L || amps <= 0 || fePerEu <= 0 || !Double.isFinite(wattsPerFe) || wattsPerFe <= 0.0) return ordinary;
        // For example 32 V at 2 A with fePerEu 4 and wattsPerFe 0.5 gives 128, which replaces
        // ordinary only when larger; an infinite product keeps ordinary.
        double rated = (double) voltage * amps * fePerEu * wattsPerFe;
        return Double.isFinite(rated) ? Math.max(ordinary, rated) : ordinary;
    }

    public static boolean exporting() {
        return EXPORT.get() != null;
    }

    public static boolean exporting(IEnergyStorage target) {
        // Identity comparison after passing the argument through EeGridFeBoundary.unwrap, the same
        // step beginExport applies, so both sides are compared in the same form.
        return target != null && EXPORT.get() == EeGridFeBoundary.unwrap(target);
    }

    public static IEnergyStorage beginExport(IEnergyStorage target) {
        IEnergyStorage previous = EXPORT.get();
        EXPORT.set(EeGridFeBoundary.unwrap(Objects.requireNonNull(target)));
        return previous;
    }

    /**
     * Pass the value beginExport returned: a non-null previous marker is restored, while null
     * clears the thread-local entry instead of storing null.
     */
    public static void endExport(IEnergyStorage previous) {
        if (previous != null) {
            EXPORT.set(previous);
        } else {
            EXPORT.remove();
        }
    }

    public static boolean importing() {
        return IMPORT.get() != null;
    }

    public static boolean importing(IEnergyStorage source) {
        return source != null && IMPORT.get() == EeGridFeBoundary.unwrap(source);
    }

    public static IEnergyStorage beginImport(IEnergyStorage source) {
        IEnergyStorage previous = IMPORT.get();
        IMPORT.set(EeGridFeBoundary.unwrap(Objects.requireNonNull(source)));
        return previous;
    }

    public static void endImport(IEnergyStorage previous) {
        if (previous != null) {
            IMPORT.set(previous);
        } else {
            IMPORT.remove();
        }
    }
}
