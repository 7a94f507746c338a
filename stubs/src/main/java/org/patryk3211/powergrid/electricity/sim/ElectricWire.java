// Stand-in for Power Grid's ElectricWire: a wire of the circuit simulation between two node potentials.
package org.patryk3211.powergrid.electricity.sim;

public class ElectricWire {
    private double potentialA;
    private double potentialB;

    public void setPotentials(final double potentialA, final double potentialB) {
        this.potentialA = potentialA;
        this.potentialB = potentialB;
    }

    public double potentialDifference() {
        return potentialA - potentialB;
    }
}
