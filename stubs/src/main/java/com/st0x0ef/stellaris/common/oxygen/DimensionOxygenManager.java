// Stand-in for Stellaris's DimensionOxygenManager: the oxygen state of one server level.
package com.st0x0ef.stellaris.common.oxygen;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class DimensionOxygenManager {
    private final ServerLevel level;
    private final boolean planetHasOxygen;

    public DimensionOxygenManager(final ServerLevel level, final boolean planetHasOxygen) {
        this.level = level;
        this.planetHasOxygen = planetHasOxygen;
    }

    /**
     * pos is ignored here, unlike Stellaris, where oxygen distributors make air at positions.
     */
    public boolean hasOxygenAt(final BlockPos pos) {
        return this.planetHasOxygen;
    }
}
