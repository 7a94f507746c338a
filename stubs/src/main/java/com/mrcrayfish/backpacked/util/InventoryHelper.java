// Stand-in for Backpacked's InventoryHelper: streams the non-empty stacks of a backpack.
package com.mrcrayfish.backpacked.util;

import com.mrcrayfish.backpacked.inventory.BackpackInventory;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;

public final class InventoryHelper {
    private InventoryHelper() {
    }

    public static Stream<ItemStack> streamFor(final BackpackInventory inventory) {
        return IntStream.range(0, inventory.getContainerSize()).mapToObj(inventory::getItem).filter(stack -> !stack.isEmpty());
    }
}
