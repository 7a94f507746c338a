// Stand-in for TerraFirmaCraft's FarmlandBlock: tilled soil; its hydration from rain follows the local rainfall.
package net.dries007.tfc.common.blocks.soil;

import net.dries007.tfc.util.climate.Climate;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class FarmlandBlock extends Block {
    public FarmlandBlock(final Properties properties) {
        super(properties);
    }

    /** Hydration (0-100) that rain gives the farmland at that position: a fifth of the average rainfall. */
    public static int getInstantRainHydration(final Level level, final BlockPos pos, final long calendarTick) {
        return Mth.clamp((int) (Climate.getAverageRainfall(level, pos) / 5F), 0, 100);
    }
}
