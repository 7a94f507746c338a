// Stand-in for Malum's WeepingWellStructure: finds the height at which a weeping well may generate.
package com.sammy.malum.common.worldgen.well;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;

public class WeepingWellStructure {
    public int extraChecks(final Structure.GenerationContext context, final BlockPos pos) {
        return pos.getY() >= -40 && pos.getY() <= 0 ? pos.getY() : -1;
    }
}
