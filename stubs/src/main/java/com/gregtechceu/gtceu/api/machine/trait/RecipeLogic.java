// Stand-in for GregTech CEu's RecipeLogic: the recipe-running part of a machine.
package com.gregtechceu.gtceu.api.machine.trait;

import com.gregtechceu.gtceu.api.machine.MetaMachine;

public class RecipeLogic {
    private final MetaMachine machine;

    public RecipeLogic(final MetaMachine machine) {
        this.machine = machine;
    }

    public MetaMachine getMachine() {
        return this.machine;
    }
}
