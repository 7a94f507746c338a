// Stand-in for Backpacked's InventoryAugmentSnapshot: a backpack inventory paired with one of its augments.
package com.mrcrayfish.backpacked.common;

import com.mrcrayfish.backpacked.inventory.BackpackInventory;

public final class InventoryAugmentSnapshot {
    private InventoryAugmentSnapshot() {
    }

    public record One<T>(BackpackInventory inventory, T augment) {
    }
}
