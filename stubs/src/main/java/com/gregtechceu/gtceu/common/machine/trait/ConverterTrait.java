// Stand-in for GregTech CEu's ConverterTrait: a converter's EU store (V of its tier x amps) and its FE face; in FE->EU
// mode it takes FE and sends EU, in EU->FE mode it takes EU and gives FE.
package com.gregtechceu.gtceu.common.machine.trait;

import com.gregtechceu.gtceu.api.GTValues;
import com.gregtechceu.gtceu.api.capability.compat.FeCompat;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.trait.MachineTrait;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableEnergyContainer;
import com.gregtechceu.gtceu.common.machine.electric.ConverterMachine;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class ConverterTrait extends NotifiableEnergyContainer {
    private final int amps;
    private final long voltage;
    private boolean feToEu;
    private final FEContainer feContainer;

    public ConverterTrait(final ConverterMachine machine, final int amps) {
        super(machine, IO.BOTH, GTValues.V[machine.getTier()] * 8L * amps, 0L, 0L, 0L, 0L);
        this.amps = amps;
        this.voltage = GTValues.V[machine.getTier()];
        this.feContainer = new FEContainer(machine);
        setFeToEu(false);
    }

    public boolean isFeToEu() {
        return feToEu;
    }

    public void setFeToEu(final boolean feToEu) {
        this.feToEu = feToEu;
        this.inputVoltage = feToEu ? 0L : voltage;
        this.inputAmperage = feToEu ? 0L : amps;
        this.outputVoltage = feToEu ? voltage : 0L;
        this.outputAmperage = feToEu ? amps : 0L;
    }

    public int getAmps() {
        return amps;
    }

    public long getVoltage() {
        return voltage;
    }

    public IEnergyStorage getFeContainer() {
        return feContainer;
    }

    @Override
    public void serverTick() {
        // Runs only the base tick in this stub; GTCEu's converter also pushes FE to the block on
        // its front in EU->FE mode.
        super.serverTick();
    }

    public class FEContainer extends MachineTrait implements IEnergyStorage {
        FEContainer(final ConverterMachine machine) {
            super(machine);
        }

        @Override
        public int receiveEnergy(final int amount, final boolean simulate) {
            if (!feToEu || amount <= 0) {
                return 0;
            }
            final int ratio = FeCompat.ratio(true);
            final long eu = Math.min(amount / ratio, getEnergyCapacity() - getEnergyStored());
            if (!simulate) {
                addEnergy(eu);
            }
            return (int) (eu * ratio);
        }

        @Override
        public int extractEnergy(final int amount, final boolean simulate) {
            if (feToEu || amount <= 0) {
                return 0;
            }
            final int ratio = FeCompat.ratio(false);
            final long eu = Math.min(amount / ratio, getEnergyStored());
            if (!simulate) {
                removeEnergy(eu);
            }
            return (int) (eu * ratio);
        }

        @Override
        public int getEnergyStored() {
            return (int) Math.min(Integer.MAX_VALUE, ConverterTrait.this.getEnergyStored() * FeCompat.ratio(feToEu));
        }

        @Override
        public int getMaxEnergyStored() {
            return (int) Math.min(Integer.MAX_VALUE, getEnergyCapacity() * FeCompat.ratio(feToEu));
        }

        @Override
        public boolean canExtract() {
            return !feToEu;
        }

        @Override
        public boolean canReceive() {
            return feToEu;
        }
    }
}
