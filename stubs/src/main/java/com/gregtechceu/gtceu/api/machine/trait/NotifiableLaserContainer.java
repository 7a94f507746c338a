// Stand-in for GregTech CEu's NotifiableLaserContainer: an energy container that pushes its packets through lasers.
package com.gregtechceu.gtceu.api.machine.trait;

import com.gregtechceu.gtceu.api.capability.GTCapabilityHelper;
import com.gregtechceu.gtceu.api.capability.ILaserContainer;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class NotifiableLaserContainer extends NotifiableEnergyContainer implements ILaserContainer {
    public NotifiableLaserContainer(final MetaMachine machine, final IO handlerIO, final long energyCapacity,
            final long voltage, final long amperage) {
        super(machine, handlerIO, energyCapacity, handlerIO == IO.IN ? voltage : 0L, handlerIO == IO.IN ? amperage : 0L,
                handlerIO == IO.OUT ? voltage : 0L, handlerIO == IO.OUT ? amperage : 0L);
    }

    @Override
    public void serverTick() {
        amps = 0L;
        final Level level = getMachine().getLevel();
        if (level == null || getOutputVoltage() <= 0L) {
            return;
        }
        for (final Direction side : Direction.values()) {
            final ILaserContainer accepting = GTCapabilityHelper.getLaser(level, getMachine().getPos().relative(side),
                    side.getOpposite());
            if (accepting != null && outputsEnergy(side) && accepting.inputsEnergy(side.getOpposite())
                    && getEnergyStored() >= getOutputVoltage()) {
                final long sent = accepting.acceptEnergyFromNetwork(side.getOpposite(), getOutputVoltage(),
                        Math.min(getOutputAmperage(), getEnergyStored() / getOutputVoltage()));
                removeEnergy(sent * getOutputVoltage());
                // Stops at the first side with a laser input, even one taking nothing, unlike
                // GregTech CEu, which tries further sides until the output amperage is used.
                return;
            }
        }
    }
}
