// Stand-in for TFC's ClimateModel: a level's temperatures at a position.
package net.dries007.tfc.util.climate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public interface ClimateModel {
    float getAverageTemperature(LevelReader level, BlockPos pos);

    float getInstantTemperature(LevelReader level, BlockPos pos);
}
