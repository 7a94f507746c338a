// Stand-in for Extended Industrialization's PlantingContext: a seed and the tile the farmer would plant it on.
package net.swedz.extended_industrialization.machines.component.farmer.planting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerTile;

public record PlantingContext(Level level, FarmerTile tile, ItemStack seed) {
}
