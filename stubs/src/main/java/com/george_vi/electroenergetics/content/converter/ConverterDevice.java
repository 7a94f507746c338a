// Stand-in for Electro-Energetics' ConverterDevice: the converter on the grid. Before a step it adds its source (its
// stored energy at its voltage) or load resistor; after it, it trades FE with the machine behind its back face
// (a source takes FE in, a sink gives it out) and keeps its store within its capacity.
package com.george_vi.electroenergetics.content.converter;

import com.george_vi.electroenergetics.config.CEEConfigs;
import com.george_vi.electroenergetics.simulation.BridgeCollector;
import com.george_vi.electroenergetics.simulation.SimulationResults;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class ConverterDevice {
    public Level level;
    public BlockPos pos;
    public boolean isSource;
    public double voltage;
    public double resistance;
    public double storedEnergy;

    public ConverterDevice(final Level level, final BlockPos pos, final boolean isSource) {
        this.level = level;
        this.pos = pos;
        this.isSource = isSource;
    }

    private double getMaxEnergy() {
        return CEEConfigs.server().converterMaxPowerKw.get() * 1000.0D;
    }

    public double maxEnergy() {
        return getMaxEnergy();
    }

    public void preTick(final BridgeCollector bridges) {
        final BridgeCollector.Builder builder = bridges.builder();
        if (isSource) {
            builder.energyLimitedSource(0, 1, storedEnergy, voltage);
        }
        builder.resistor(0, 1, resistance);
    }

    public void postTick(final SimulationResults results) {
        final double volts = results.getVoltageAt(pos, 0, 1);
        final double wattsPerFe = CEEConfigs.server().wattFeTConversionRate.get();
        double stored = storedEnergy;
        if (!isSource && resistance > 0.0D) {
            stored += volts * volts / resistance;
        }
        final BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof ConverterBlock) {
            final Direction facing = state.getValue(ConverterBlock.FACING);
            final IEnergyStorage machine = level.getCapability(Capabilities.EnergyStorage.BLOCK,
                    pos.relative(facing.getOpposite()), facing);
            if (machine != null) {
                if (isSource) {
                    final double room = (getMaxEnergy() - stored) / wattsPerFe;
                    stored += machine.extractEnergy(room >= Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) Math.max(0, room),
                            false) * wattsPerFe;
                } else {
                    final double available = stored / wattsPerFe;
                    stored -= machine.receiveEnergy(
                            available >= Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) Math.max(0, available), false)
                            * wattsPerFe;
                }
            }
        }
        storedEnergy = Mth.clamp(stored, 0.0D, getMaxEnergy());
    }
}
