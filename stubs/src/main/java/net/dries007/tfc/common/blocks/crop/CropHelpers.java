// Stand-in for TerraFirmaCraft's CropHelpers: how much of a fertilizer the soil under a crop takes up.
package net.dries007.tfc.common.blocks.crop;

import net.dries007.tfc.common.blocks.soil.FarmlandBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class CropHelpers {
    private CropHelpers() {
    }

    /** Farmland takes fertilizer whole; other soil does not take it at all. */
    public static float getSoilModifier(final BlockState soil) {
        return soil.getBlock() instanceof FarmlandBlock ? 1F : 0F;
    }
}
