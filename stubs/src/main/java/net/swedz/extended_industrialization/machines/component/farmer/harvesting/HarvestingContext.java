// Stand-in for Extended Industrialization's HarvestingContext: what the farmer knows about a block it may harvest.
package net.swedz.extended_industrialization.machines.component.farmer.harvesting;

import java.util.UUID;

import aztech.modern_industrialization.api.energy.CableTier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public record HarvestingContext(Level level, BlockPos pos, BlockState state, UUID harvestingOwnerUUID, CableTier tier,
        ItemStack enchantedItem) {
}
