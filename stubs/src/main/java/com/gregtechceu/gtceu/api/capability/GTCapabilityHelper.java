// Stand-in for GregTech CEu's GTCapabilityHelper: looks up GT capabilities of a block.
package com.gregtechceu.gtceu.api.capability;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public final class GTCapabilityHelper {
    private GTCapabilityHelper() {
    }

    public static IEnergyContainer getEnergyContainer(final Level level, final BlockPos pos, final Direction side) {
        return level.getCapability(GTCapability.CAPABILITY_ENERGY_CONTAINER, pos, side);
    }

    public static ILaserContainer getLaser(final Level level, final BlockPos pos, final Direction side) {
        return level.getCapability(GTCapability.CAPABILITY_LASER, pos, side);
    }
}
