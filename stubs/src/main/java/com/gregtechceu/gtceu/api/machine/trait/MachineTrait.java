// Stand-in for GregTech CEu's MachineTrait: a part of a machine (energy, items...), attached to it when made.
package com.gregtechceu.gtceu.api.machine.trait;

import com.gregtechceu.gtceu.api.machine.MetaMachine;

public abstract class MachineTrait {
    protected final MetaMachine machine;

    protected MachineTrait(final MetaMachine machine) {
        this.machine = machine;
        machine.attachTraits(this);
    }

    public MetaMachine getMachine() {
        return machine;
    }
}
