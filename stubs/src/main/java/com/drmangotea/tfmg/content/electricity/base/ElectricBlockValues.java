// Stand-in for TFMG's ElectricBlockValues: a block's electrical state in its network.
package com.drmangotea.tfmg.content.electricity.base;

public class ElectricBlockValues {
    public int energyTaken;
    public int energyTakenPerTick;
    public float networkResistance;
    public int voltage;

    public int getVoltage() {
        return voltage;
    }
}
