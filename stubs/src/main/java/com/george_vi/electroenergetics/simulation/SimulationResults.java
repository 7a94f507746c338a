// Stand-in for Electro-Energetics' SimulationResults: the voltages a simulation step found at each device.
package com.george_vi.electroenergetics.simulation;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

public class SimulationResults {
    private final Map<BlockPos, Double> voltages = new HashMap<>();

    public void setVoltage(final BlockPos pos, final double volts) {
        voltages.put(pos, volts);
    }

    public double getVoltageAt(final BlockPos pos, final int first, final int second) {
        return voltages.getOrDefault(pos, 0.0);
    }
}
