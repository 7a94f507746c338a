// Stand-in for TFC's SolarCalculator: which hemisphere a position lies in (north is negative z).
package net.dries007.tfc.client.overworld;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class SolarCalculator {
    private SolarCalculator() {
    }

    public static boolean getInNorthernHemisphere(final BlockPos pos, final Level level) {
        return pos.getZ() < 0;
    }
}
