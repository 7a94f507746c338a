// Stand-in for GregTech CEu's NotifiableEnergyContainer: a machine's EU store; an output one pushes packets to its
// neighbours each tick, an input one takes packets up to its input voltage and amperage in each game tick.
package com.gregtechceu.gtceu.api.machine.trait;

import com.gregtechceu.gtceu.api.capability.GTCapabilityHelper;
import com.gregtechceu.gtceu.api.capability.IEnergyContainer;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class NotifiableEnergyContainer extends MachineTrait implements IEnergyContainer {
    private final IO handlerIO;
    protected long energyStored;
    protected long energyCapacity;
    protected long inputVoltage;
    protected long inputAmperage;
    protected long outputVoltage;
    protected long outputAmperage;
    protected long amps;
    /** The game tick the amps were counted in. */
    private long lastTimeStamp;

    public NotifiableEnergyContainer(final MetaMachine machine, final IO handlerIO) {
        this(machine, handlerIO, 0L, 0L, 0L, 0L, 0L);
    }

    public NotifiableEnergyContainer(final MetaMachine machine, final IO handlerIO, final long energyCapacity,
            final long inputVoltage, final long inputAmperage, final long outputVoltage, final long outputAmperage) {
        super(machine);
        this.handlerIO = handlerIO;
        this.energyCapacity = energyCapacity;
        this.inputVoltage = inputVoltage;
        this.inputAmperage = inputAmperage;
        this.outputVoltage = outputVoltage;
        this.outputAmperage = outputAmperage;
    }

    public IO getHandlerIO() {
        return this.handlerIO;
    }

    public void serverTick() {
        final Level level = getMachine().getLevel();
        if (level == null || outputVoltage <= 0L || outputAmperage <= 0L) {
            return;
        }
        long used = 0L;
        for (final Direction side : Direction.values()) {
            if (used >= outputAmperage || energyStored < outputVoltage || !outputsEnergy(side)) {
                continue;
            }
            final BlockPos neighbour = getMachine().getPos().relative(side);
            final IEnergyContainer accepting = GTCapabilityHelper.getEnergyContainer(level, neighbour, side.getOpposite());
            if (accepting != null && accepting.inputsEnergy(side.getOpposite())) {
                used += accepting.acceptEnergyFromNetwork(side.getOpposite(), outputVoltage,
                        Math.min(outputAmperage - used, energyStored / outputVoltage));
            }
        }
        removeEnergy(outputVoltage * used);
    }

    /**
     * Always false and leaves the inventory alone, while GregTech moves energy between this store
     * and the chargeable items in the inventory.
     */
    public boolean dischargeOrRechargeEnergyContainers(final IItemHandlerModifiable inventory, final int voltageTier,
            final boolean dischargeBatteries) {
        return false;
    }

    @Override
    public long acceptEnergyFromNetwork(final Direction side, final long voltage, final long amperage) {
        // A packet above the input voltage is refused here with 0, while GregTech makes the
        // machine explode and reports the amps as taken.
        if (voltage <= 0L || amperage <= 0L || side != null && !inputsEnergy(side) || voltage > getInputVoltage()) {
            return 0L;
        }
        final long now = getMachine().getLevel().getGameTime();
        if (now != lastTimeStamp) {
            lastTimeStamp = now;
            amps = 0L;
        }
        final long room = getEnergyCapacity() - getEnergyStored();
        final long accepted = Math.min(room / voltage, Math.min(amperage, getInputAmperage() - amps));
        if (accepted <= 0L) {
            return 0L;
        }
        amps += accepted;
        addEnergy(voltage * accepted);
        return accepted;
    }

    @Override
    public boolean inputsEnergy(final Direction side) {
        // The side is ignored and only the handler direction decides, while GregTech also needs a
        // positive input voltage and passes the side to the machine's side condition.
        return handlerIO == IO.IN || handlerIO == IO.BOTH;
    }

    @Override
    public boolean outputsEnergy(final Direction side) {
        return handlerIO == IO.OUT || handlerIO == IO.BOTH;
    }

    @Override
    public long changeEnergy(final long differenceAmount) {
        final long previous = energyStored;
        energyStored = Math.max(0L, Math.min(energyCapacity, energyStored + differenceAmount));
        return energyStored - previous;
    }

    public void setEnergyStored(final long energyStored) {
        this.energyStored = energyStored;
    }

    @Override
    public long getEnergyStored() {
        return energyStored;
    }

    @Override
    public long getEnergyCapacity() {
        return energyCapacity;
    }

    @Override
    public long getInputAmperage() {
        return inputAmperage;
    }

    @Override
    public long getInputVoltage() {
        return inputVoltage;
    }

    @Override
    public long getOutputVoltage() {
        return outputVoltage;
    }

    @Override
    public long getOutputAmperage() {
        return outputAmperage;
    }
}
