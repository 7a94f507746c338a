// Stand-in for GregTech CEu's GTCapability: its block capabilities (EU energy containers, lasers).
package com.gregtechceu.gtceu.api.capability;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class GTCapability {
    public static final BlockCapability<IEnergyContainer, Direction> CAPABILITY_ENERGY_CONTAINER =
            BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("gtceu", "energy_container"), IEnergyContainer.class);
    public static final BlockCapability<ILaserContainer, Direction> CAPABILITY_LASER =
            BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("gtceu", "laser"), ILaserContainer.class);

    private GTCapability() {
    }
}
