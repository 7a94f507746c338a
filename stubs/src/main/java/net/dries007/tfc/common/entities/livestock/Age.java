// Stand-in for TerraFirmaCraft's Age: the life stage of a TFC animal.
package net.dries007.tfc.common.entities.livestock;

public enum Age {
    CHILD, ADULT, OLD
}
