// Stand-in for GregTech CEu's ILaserContainer: an energy container reached through laser hatches.
package com.gregtechceu.gtceu.api.capability;

public interface ILaserContainer extends IEnergyContainer {
}
