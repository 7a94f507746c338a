/*
 * Rescales Electro-Energetics converter voltage settings and start resistances so a source
 * converter paired with a four-amp GTCEu outlet can run above the native 4320 V limit; other
 * converters keep the native range. World lookups find the GTCEu converter machine on the side
 * opposite the EE block's facing, only in loaded chunks, and the math helpers derive maxima from
 * its voltage. Invalid inputs fall back to native values, zero or NaN rather than throwing.
 */
package brirevik.core.compat;

import com.george_vi.electroenergetics.content.converter.ConverterBlock;
import com.george_vi.electroenergetics.content.converter.ConverterBlockEntity;
import com.george_vi.electroenergetics.content.converter.ConverterDevice;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.common.machine.electric.ConverterMachine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Scaling and conversion math for the Electro-Energetics grid. */
public final class EeGridVoltage {
    /** EE's native converter voltage limit. */
    public static final double NATIVE_MAX_VOLTS = 4320.0;

    /** EE's native idle resistance. */
    public static final double NATIVE_IDLE_RESISTANCE = 999999.0;

    private EeGridVoltage() {}

    /**
     * Twice the rated packet (voltage times amps), but never below the native
     * ceiling.
     */
    public static double sourceMaximum(long gtVoltage, int amps) {
        // The doubled packet only takes over when it exceeds 4320: 512 V at 4 A gives 4096 and
        // stays at 4320, while 8192 V at 4 A gives 65536.
        if (gtVoltage <= 0L || amps <= 0) return NATIVE_MAX_VOLTS;
        double rated = 2.0 * gtVoltage * amps;
        return Double.isFinite(rated) ? Math.max(NATIVE_MAX_VOLTS, rated) : NATIVE_MAX_VOLTS;
    }

    public static double mapSetting(double nativeVolts, double maximum) {
        if (!Double.isFinite(nativeVolts)) return 0.0;
        if (!Double.isFinite(maximum) || maximum < NATIVE_MAX_VOLTS) maximum = NATIVE_MAX_VOLTS;
        // The native setting is clamped to 0..4320, then scaled linearly: 2160 with maximum 65536
        // maps to 32768. A missing or too small maximum gives a factor of 1.
        double setting = Math.max(0.0, Math.min(NATIVE_MAX_VOLTS, nativeVolts));
        return setting * (maximum / NATIVE_MAX_VOLTS);
    }

    public static double startResistance(long gtVoltage, double capacity) {
        if (!Double.isFinite(capacity) || capacity <= 0.0) return NATIVE_IDLE_RESISTANCE;
        double volts = sourceMaximum(gtVoltage, 4);
        // Resistance is V squared over capacity at a four-amp maximum: 8192 V gives 65536 V, and
        // with capacity 1000 about 4294967, which replaces the idle 999999 because it is larger.
        double resistance = volts * volts / capacity;
        return Double.isFinite(resistance) ? Math.max(NATIVE_IDLE_RESISTANCE, resistance) : NATIVE_IDLE_RESISTANCE;
    }

    /** The available energy capped at capacity, or zero for invalid input. */
    public static double boundedBudget(double available, double capacity) {
        if (!Double.isFinite(available) || !Double.isFinite(capacity) || available <= 0.0 || capacity <= 0.0) return 0.0;
        return Math.min(available, capacity);
    }

    public static double loadedSourceVoltage(double setting, double available, double capacity) {
        double budget = boundedBudget(available, capacity);
        if (!Double.isFinite(setting) || setting <= 0.0 || budget <= 0.0) return 0.0;
        // Voltage falls with the square root of the filled fraction: setting 100 with 25 of 100
        // available gives 50, and available above capacity gives the full setting.
        return setting * Math.sqrt(budget / capacity);
    }

    private static ConverterMachine matching(Level level, BlockPos pos, BlockState state) {
        if (level == null || !level.hasChunkAt(pos)
                || !(state.getBlock() instanceof ConverterBlock)) return null;
        // The GTCEu partner sits on the side opposite FACING, and its chunk must be loaded as
        // well.
        Direction source = state.getValue(ConverterBlock.FACING).getOpposite();
        BlockPos partner = pos.relative(source);
        if (!level.hasChunkAt(partner)) return null;
        var machine = MetaMachine.getMachine(level, partner);
        return machine instanceof ConverterMachine converter ? converter : null;
    }

    private static boolean outlet(ConverterMachine machine) {
        // Only an outlet-tagged converter running EU to FE at exactly four amps counts.
        return machine != null && EeGridIntakePolicy.outlet(machine)
                && !machine.getConverterTrait().isFeToEu()
                && machine.getConverterTrait().getAmps() == 4;
    }

    /**
     * Scales a source converter's native setting to the maximum of its
     * matching GTCEu outlet; anything else keeps the native range.
     */
    public static double displayVoltage(ConverterBlockEntity be, double nativeVolts) {
        Level level = be.getLevel();
        BlockState state = be.getBlockState();
        if (!(state.getBlock() instanceof ConverterBlock) || !state.getValue(ConverterBlock.SOURCE)) {
            return mapSetting(nativeVolts, NATIVE_MAX_VOLTS);
        }

        ConverterMachine machine = matching(level, be.getBlockPos(), state);
        double maximum = outlet(machine)
                ? sourceMaximum(machine.getConverterTrait().getVoltage(), 4)
                : NATIVE_MAX_VOLTS;
        return mapSetting(nativeVolts, maximum);
    }

    /** Server-side device voltage, or NaN when no loaded source converter exists. */
    public static double deviceVoltage(ConverterDevice device) {
        // NaN signals no usable reading. It covers client levels, unloaded positions, and blocks
        // that are not source converters with a loaded partner chunk.
        if (device.level == null || device.level.isClientSide || !device.level.hasChunkAt(device.pos)) return Double.NaN;
        BlockState state = device.level.getBlockState(device.pos);
        if (!(state.getBlock() instanceof ConverterBlock)
                || !state.getValue(ConverterBlock.SOURCE)
                || !device.level.hasChunkAt(device.pos.relative(state.getValue(ConverterBlock.FACING).getOpposite()))) {
            return Double.NaN;
        }

        // The setting can only be read from a block entity that also implements
        // EeConverterVoltageSettings.
        if (!(device.level.getBlockEntity(device.pos) instanceof ConverterBlockEntity be)
                || !(be instanceof EeConverterVoltageSettings settings)) {
            return Double.NaN;
        }
        // Read the current setting from the block entity itself.
        double nativeVolts = settings.brirevik$nativeVoltageSetting();
        return Double.isFinite(nativeVolts) ? displayVoltage(be, nativeVolts) : Double.NaN;
    }

    public static boolean industrialSource(ConverterDevice device) {
        if (!device.isSource || device.level == null || device.level.isClientSide
                || !device.level.hasChunkAt(device.pos)) return false;
        BlockState state = device.level.getBlockState(device.pos);
        return state.getBlock() instanceof ConverterBlock
                && state.getValue(ConverterBlock.SOURCE)
                && outlet(matching(device.level, device.pos, state));
    }

    /**
     * Start resistance for a non-source converter backed by a one-amp FE-to-EU
     * intake, or zero when none applies.
     */
    public static double intakeStartResistance(ConverterDevice device, double capacity) {
        if (device.isSource || device.level == null || device.level.isClientSide
                || !device.level.hasChunkAt(device.pos)) return 0.0;
        BlockState state = device.level.getBlockState(device.pos);
        if (!(state.getBlock() instanceof ConverterBlock) || state.getValue(ConverterBlock.SOURCE)) return 0.0;

        ConverterMachine machine = matching(device.level, device.pos, state);
        // Needs an intake-tagged FE-to-EU converter at exactly one amp; zero tells the caller no
        // override applies.
        if (machine == null || !EeGridIntakePolicy.applies(machine)
                || !machine.getConverterTrait().isFeToEu()
                || machine.getConverterTrait().getAmps() != 1) return 0.0;
        return startResistance(machine.getConverterTrait().getVoltage(), capacity);
    }
}
