// Stand-in for GregTech CEu's NotifiableEnergyContainer: a machine's energy container and the direction it works in.
package com.gregtechceu.gtceu.api.machine.trait;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.MetaMachine;

public class NotifiableEnergyContainer {
    private final MetaMachine machine;
    private final IO handlerIO;

    public NotifiableEnergyContainer(final MetaMachine machine, final IO handlerIO) {
        this.machine = machine;
        this.handlerIO = handlerIO;
    }

    public MetaMachine getMachine() {
        return this.machine;
    }

    public IO getHandlerIO() {
        return this.handlerIO;
    }
}
