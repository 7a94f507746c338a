/*
 * Puts the converter device into the electrical simulation with a projected source voltage and a
 * bounded energy budget. It starts a sink through a starting resistance until a load voltage has
 * been sampled, and lets a full-width FE transfer in postTick settle as a rated batch. The preTick
 * HEAD injection sets the flags that the two wrapped builder calls in preTick read, and the
 * postTick TAIL injection records the voltage sample for the next preTick. Inside postTick, the
 * receiveEnergy and extractEnergy wrappers record an unbounded transfer and the wrapped clamp
 * settles it through EeGridTransferBatch; the method wrapper clears that record around each call
 * and skips nested calls.
 */
package brirevik.core.mixin.compat;

import com.george_vi.electroenergetics.config.CEEConfigs;
import com.george_vi.electroenergetics.content.converter.ConverterBlock;
import com.george_vi.electroenergetics.content.converter.ConverterDevice;
import com.george_vi.electroenergetics.simulation.BridgeCollector;
import com.george_vi.electroenergetics.simulation.SimulationResults;
import com.gregtechceu.gtceu.api.capability.compat.FeCompat;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.common.machine.electric.ConverterMachine;
import com.gregtechceu.gtceu.common.machine.trait.ConverterTrait;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.compat.EeGridFeBoundary;
import brirevik.core.compat.EeGridIntakePolicy;
import brirevik.core.compat.EeGridLoadRecovery;
import brirevik.core.compat.EeGridTransferBatch;
import brirevik.core.compat.EeGridVoltage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ConverterDevice.class, remap = false)
public abstract class EeConverterExportMixin {
    /**
     * Endpoint of the last real transfer in this postTick that asked for Integer.MAX_VALUE and
     * moved something; while it is null the wrapped clamp runs unchanged.
     */
    @Unique private IEnergyStorage brirevik$wideEndpoint;
    /**
     * Amount that the recorded wide transfer accepted, handed to EeGridTransferBatch.finish as
     * what has already moved.
     */
    @Unique private int brirevik$wideAccepted;
    /**
     * True when the recorded transfer was an extraction into the grid, false when it was a push
     * out of the grid.
     */
    @Unique private boolean brirevik$wideSource;
    /**
     * Re-entry guard that is true only while the wrapped postTick is running.
     */
    @Unique private boolean brirevik$inPostTick;
    /**
     * Set once postTick has read a load voltage, and reset in preTick whenever no positive
     * starting resistance applies, so the sink's next start uses the starting resistance again.
     */
    @Unique private boolean brirevik$voltageSampled;
    /**
     * Result of EeGridLoadRecovery.needsProbe after each sample; while it is true the sink is
     * built with the starting resistance again.
     */
    @Unique private boolean brirevik$restartSink;
    /**
     * Starting resistance chosen in preTick; it is 0 for a source, and a value of 0 or less turns
     * the start logic off.
     */
    @Unique private double brirevik$sinkStart;
    /**
     * Whether this tick's projected source voltage was finite; a source without one is built as an
     * open circuit.
     */
    @Unique private boolean brirevik$sourceAvailable;

    /**
     * Goes through the device's own getMaxEnergy, so the value includes the rated-buffer change
     * made in brirevik$rateForIndustrialIntake.
     */
    @Shadow private double getMaxEnergy() { throw new AssertionError(); }

    @Unique private double brirevik$projectedSourceVoltage() {
        return EeGridVoltage.deviceVoltage((ConverterDevice) (Object) this);
    }

    @Unique private boolean brirevik$industrialSource() {
        return EeGridVoltage.industrialSource((ConverterDevice) (Object) this);
    }

    @Unique private double brirevik$startingResistance() {
        return EeGridVoltage.intakeStartResistance((ConverterDevice) (Object) this, getMaxEnergy());
    }

    /**
     * A source takes the projected voltage and never a starting resistance, while a sink
     * recomputes its starting resistance each tick. For example, a NaN projection sets
     * sourceAvailable to false and the device voltage to 0.0.
     */
    @Inject(method = "preTick", at = @At("HEAD"), require = 1)
    private void brirevik$prepareRatedService(BridgeCollector bridges, CallbackInfo ci) {
        ConverterDevice device = (ConverterDevice) (Object) this;
        if (device.isSource) {
            double projected = brirevik$projectedSourceVoltage();
            brirevik$sourceAvailable = Double.isFinite(projected);
            device.voltage = brirevik$sourceAvailable ? projected : 0.0D;
            brirevik$sinkStart = 0.0D;
        } else {
            brirevik$sinkStart = brirevik$startingResistance();
        }
        // Resetting both flags here means that when a starting resistance appears again, the sink
        // starts from it before any new sample is taken.
        if (brirevik$sinkStart <= 0.0D) {
            brirevik$voltageSampled = false;
            brirevik$restartSink = false;
        }
    }

    /**
     * Replaces the energy-limited source element: the available energy is cut to the budget that
     * EeGridVoltage.boundedBudget allows against the adjusted capacity, and a budget of 1 or less
     * leaves only an open resistor of Double.MAX_VALUE.
     */
    @WrapOperation(
            method = "preTick",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/george_vi/electroenergetics/simulation/BridgeCollector$Builder;energyLimitedSource(IIDD)Lcom/george_vi/electroenergetics/simulation/BridgeCollector$Builder;"),
            require = 1,
            expect = 1,
            allow = 1)
    private BridgeCollector.Builder brirevik$boundedPhysicalSource(BridgeCollector.Builder builder,
            int first, int second, double available, double voltage,
            Operation<BridgeCollector.Builder> original) {
        // && binds tighter than ||, so this reads as unavailable, or (an industrial source with no
        // positive voltage).
        if (!brirevik$sourceAvailable || voltage <= 0.0D && brirevik$industrialSource()) {
            return builder.resistor(first, second, Double.MAX_VALUE);
        }
        double capacity = getMaxEnergy();
        double budget = EeGridVoltage.boundedBudget(available, capacity);
        if (budget <= 1.0D) return builder.resistor(first, second, Double.MAX_VALUE);
        // Only an industrial source has its voltage replaced by the loaded voltage for its
        // available energy and capacity; any other source keeps the voltage preTick passed.
        double suppliedVoltage = brirevik$industrialSource()
                ? EeGridVoltage.loadedSourceVoltage(voltage, available, capacity) : voltage;
        return original.call(builder, first, second, budget, suppliedVoltage);
    }

    /**
     * Adjusts the one plain resistor that preTick adds. A source that is unavailable or industrial
     * gets Double.MAX_VALUE. A sink with a positive starting resistance uses that resistance until
     * a voltage is sampled, while a restart probe is pending, or while its own resistance is
     * exactly zero. Otherwise the original value stays.
     */
    @WrapOperation(
            method = "preTick",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/george_vi/electroenergetics/simulation/BridgeCollector$Builder;resistor(IID)Lcom/george_vi/electroenergetics/simulation/BridgeCollector$Builder;"),
            require = 1,
            expect = 1,
            allow = 1)
    private BridgeCollector.Builder brirevik$startPhysicalLoad(BridgeCollector.Builder builder,
            int first, int second, double ordinary, Operation<BridgeCollector.Builder> original) {
        ConverterDevice device = (ConverterDevice) (Object) this;
        double resistance = ordinary;
        if (device.isSource && (!brirevik$sourceAvailable || brirevik$industrialSource())) {
            resistance = Double.MAX_VALUE;
        } else if (!device.isSource && brirevik$sinkStart > 0.0D && (!brirevik$voltageSampled
                || brirevik$restartSink || device.resistance == 0.0D)) {
            resistance = brirevik$sinkStart;
        }
        return original.call(builder, first, second, resistance);
    }

    /**
     * The starting resistance is recomputed here rather than read from brirevik$sinkStart, so
     * sources and sinks without one take no sample. The sample is the magnitude of the voltage
     * between nodes 0 and 1 at the device position.
     */
    @Inject(method = "postTick", at = @At("TAIL"), require = 1)
    private void brirevik$observeLoadVoltage(SimulationResults results, CallbackInfo ci) {
        ConverterDevice device = (ConverterDevice) (Object) this;
        if (device.isSource || !(brirevik$startingResistance() > 0.0D)) return;
        double volts = Math.abs(results.getVoltageAt(device.pos, 0, 1));
        brirevik$voltageSampled = true;
        // The config gives kilowatts, so 16 kW becomes 16000.0 W to match the capacity that
        // needsProbe compares against.
        double nativeCapacity = CEEConfigs.server().converterMaxPowerKw.get() * 1000.0D;
        brirevik$restartSink = EeGridLoadRecovery.needsProbe(volts, device.resistance, getMaxEnergy(),
                nativeCapacity);
    }

    /**
     * The wide-transfer record is cleared before and after the original, including when it throws,
     * so a record never outlives the postTick call that made it.
     */
    @WrapMethod(method = "postTick")
    private void brirevik$guardWideTransfer(SimulationResults results, Operation<Void> original) {
        if (brirevik$inPostTick) return;
        brirevik$inPostTick = true;
        brirevik$wideEndpoint = null;
        brirevik$wideAccepted = 0;
        try {
            original.call(results);
        } finally {
            brirevik$wideEndpoint = null;
            brirevik$wideAccepted = 0;
            brirevik$inPostTick = false;
        }
    }

    /**
     * Replaces the capacity when the block on the side opposite FACING is a ConverterMachine that
     * EeGridIntakePolicy treats as an outlet or an intake. A missing level, an unloaded chunk,
     * another block or another machine keeps the ordinary value.
     */
    @ModifyReturnValue(method = "getMaxEnergy()D", at = @At("RETURN"), require = 1, expect = 1,
            allow = 1)
    private double brirevik$rateForIndustrialIntake(double ordinary) {
        ConverterDevice device = (ConverterDevice) (Object) this;
        if (device.level == null || !device.level.hasChunkAt(device.pos)) return ordinary;
        BlockState state = device.level.getBlockState(device.pos);
        if (!(state.getBlock() instanceof ConverterBlock)) return ordinary;
        BlockPos target = device.pos.relative(state.getValue(ConverterBlock.FACING).getOpposite());
        if (!device.level.hasChunkAt(target)) return ordinary;
        MetaMachine machine = MetaMachine.getMachine(device.level, target);
        if (!(machine instanceof ConverterMachine converter)) return ordinary;

        boolean outlet = EeGridIntakePolicy.outlet(machine);
        if (!outlet && !EeGridIntakePolicy.applies(machine)) return ordinary;

        ConverterTrait intake = converter.getConverterTrait();
        // FeCompat.ratio gets true for an intake and false for an outlet, together with the port's
        // voltage and amps and the configured watt-to-FE rate.
        return EeGridIntakePolicy.ratedBuffer(ordinary, intake.getVoltage(), intake.getAmps(),
                FeCompat.ratio(!outlet), CEEConfigs.server().wattFeTConversionRate.get());
    }

    /**
     * The marker that beginExport returns is passed back to endExport in finally, so the target
     * counts as being exported to only for the length of this call, even when it throws.
     */
    @WrapOperation(
            method = "postTick",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/neoforged/neoforge/energy/IEnergyStorage;receiveEnergy(IZ)I"),
            require = 1,
            expect = 1,
            allow = 1)
    private int brirevik$exportFromGrid(IEnergyStorage target, int requested, boolean simulate,
            Operation<Integer> original) {
        IEnergyStorage previous = EeGridIntakePolicy.beginExport(target);
        try {
            int accepted = original.call(target, requested, simulate);
            // For example, a real push of Integer.MAX_VALUE that accepts 5000 is recorded with
            // source false, while a request of 1000 or a simulated push is not recorded.
            if (!simulate && requested == Integer.MAX_VALUE && accepted > 0) {
                brirevik$wideEndpoint = target;
                brirevik$wideAccepted = accepted;
                brirevik$wideSource = false;
            }
            return accepted;
        } finally {
            EeGridIntakePolicy.endExport(previous);
        }
    }

    /**
     * Mirrors the export wrapper for pulls into the grid, bracketing with beginImport and
     * endImport and recording a wide pull with source true.
     */
    @WrapOperation(
            method = "postTick",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/neoforged/neoforge/energy/IEnergyStorage;extractEnergy(IZ)I"),
            require = 1,
            expect = 1,
            allow = 1)
    private int brirevik$importToGrid(IEnergyStorage source, int requested, boolean simulate,
            Operation<Integer> original) {
        IEnergyStorage previous = EeGridIntakePolicy.beginImport(source);
        try {
            int accepted = original.call(source, requested, simulate);
            if (!simulate && requested == Integer.MAX_VALUE && accepted > 0) {
                brirevik$wideEndpoint = source;
                brirevik$wideAccepted = accepted;
                brirevik$wideSource = true;
            }
            return accepted;
        } finally {
            EeGridIntakePolicy.endImport(previous);
        }
    }

    /**
     * Gives the rated FE batch for a recorded wide transfer, or 0 when anything no longer matches.
     * The direction must agree with isSource, the level must be server-side and loaded, and the
     * block must still be a ConverterBlock backed by a ConverterMachine. That port must be an
     * EU-to-FE outlet for a source, or an FE-to-EU intake for a sink.
     */
    @Unique private long brirevik$wideRate(IEnergyStorage endpoint, boolean source) {
        ConverterDevice device = (ConverterDevice) (Object) this;
        if (device.isSource != source || device.level == null || device.level.isClientSide
                || !device.level.hasChunkAt(device.pos)) return 0L;
        BlockState state = device.level.getBlockState(device.pos);
        if (!(state.getBlock() instanceof ConverterBlock)) return 0L;
        Direction facing = state.getValue(ConverterBlock.FACING);
        BlockPos target = device.pos.relative(facing.getOpposite());
        if (!device.level.hasChunkAt(target)) return 0L;
        MetaMachine machine = MetaMachine.getMachine(device.level, target);
        if (!(machine instanceof ConverterMachine converter)) return 0L;
        ConverterTrait trait = converter.getConverterTrait();
        boolean expectedPort = source ? EeGridIntakePolicy.outlet(machine) && !trait.isFeToEu()
                : EeGridIntakePolicy.applies(machine) && trait.isFeToEu();
        if (!expectedPort) return 0L;

        Object nativeEndpoint = trait.getFeContainer();
        // Both the recorded endpoint and the capability now exposed at the target from the facing
        // side must unwrap to the machine's own FE container; a transfer through any other storage
        // gets 0.
        if (EeGridFeBoundary.unwrap(endpoint) != nativeEndpoint) return 0L;
        IEnergyStorage current = device.level.getCapability(Capabilities.EnergyStorage.BLOCK,
                target, facing);
        if (EeGridFeBoundary.unwrap(current) != nativeEndpoint) return 0L;
        // FeCompat.ratio gets true for a sink and false for a source, together with the port's
        // voltage and amps.
        return EeGridTransferBatch.ratedFe(trait.getVoltage(), trait.getAmps(), FeCompat.ratio(!source));
    }

    /**
     * Settles a recorded wide transfer before the original clamp runs. EeGridTransferBatch.finish
     * receives the direction, the clamp maximum, the watt-to-FE rate, the rated batch and the
     * amount already accepted, may call back for more transfers and may write storedEnergy. The
     * settled value is then clamped as usual.
     */
    @WrapOperation(
            method = "postTick",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/util/Mth;clamp(DDD)D"),
            require = 1,
            expect = 1,
            allow = 1)
    private double brirevik$finishWideTransfer(double value, double minimum, double maximum,
            Operation<Double> original) {
        IEnergyStorage endpoint = brirevik$wideEndpoint;
        if (endpoint == null) return original.call(value, minimum, maximum);

        boolean source = brirevik$wideSource;
        long rate = brirevik$wideRate(endpoint, source);
        ConverterDevice device = (ConverterDevice) (Object) this;
        double settled = EeGridTransferBatch.finish(source, value, maximum,
                CEEConfigs.server().wattFeTConversionRate.get(), rate, brirevik$wideAccepted,
                requested -> {
                    // Each callback recomputes the rate and moves nothing when it differs from the
                    // rate the batch started with.
                    if (brirevik$wideRate(endpoint, source) != rate) return 0;
                    // Uses the same begin/end bracketing as the wrapped calls, so the intake
                    // policy sees these follow-up transfers the same way as the first one.
                    IEnergyStorage previous = source ? EeGridIntakePolicy.beginImport(endpoint)
                            : EeGridIntakePolicy.beginExport(endpoint);
                    try {
                        return source ? endpoint.extractEnergy(requested, false)
                                : endpoint.receiveEnergy(requested, false);
                    } finally {
                        if (source) EeGridIntakePolicy.endImport(previous);
                        else EeGridIntakePolicy.endExport(previous);
                    }
                },
                stored -> device.storedEnergy = stored);
        return original.call(settled, minimum, maximum);
    }
}
