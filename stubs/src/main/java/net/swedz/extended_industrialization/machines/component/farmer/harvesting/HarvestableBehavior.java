// Stand-in for Extended Industrialization's HarvestableBehavior: how the farmer harvests one kind of plant.
package net.swedz.extended_industrialization.machines.component.farmer.harvesting;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public interface HarvestableBehavior {
    boolean matches(HarvestingContext context);

    boolean isFullyGrown(HarvestingContext context);

    List<ItemStack> getDrops(HarvestingContext context);

    /** The blocks harvesting removes. */
    List<BlockPos> getBlocks(HarvestingContext context);

    default void harvested(final HarvestingContext context) {
    }
}
