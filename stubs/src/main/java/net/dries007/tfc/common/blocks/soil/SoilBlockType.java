// Stand-in for TFC's SoilBlockType: the soil block kinds, each in four soil variants.
package net.dries007.tfc.common.blocks.soil;

import java.util.function.Supplier;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.minecraft.world.level.block.Block;

public enum SoilBlockType {
    DIRT, GRASS, GRASS_PATH, CLAY, CLAY_GRASS, FARMLAND, ROOTED_DIRT, MUD, DUFF, CLAY_DUFF, COARSE_DIRT;

    public enum Variant {
        SILT, LOAM, SANDY_LOAM, SILTY_LOAM;

        public Supplier<? extends Block> getBlock(final SoilBlockType type) {
            return TFCBlocks.SOIL.get(type).get(this);
        }
    }
}
