/*
 * Finds which Quiverlink-augmented backpack holds a given ammunition stack, or returns null for
 * non-server players, empty stacks or no match. Backpacks are scanned in the order the Backpacked
 * helper returns them, and the first inventory holding that exact stack wins.
 */
package brirevik.core.compat;

import com.mrcrayfish.backpacked.BackpackHelper;
import com.mrcrayfish.backpacked.common.InventoryAugmentSnapshot;
import com.mrcrayfish.backpacked.common.augment.impl.QuiverlinkAugment;
import com.mrcrayfish.backpacked.core.ModAugmentTypes;
import com.mrcrayfish.backpacked.inventory.BackpackInventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class BackpackedQuiver {
    private BackpackedQuiver() {
    }

    public static BackpackInventory findOwner(final LivingEntity shooter, final ItemStack ammunition) {
        if (!(shooter instanceof ServerPlayer player) || ammunition.isEmpty()) {
            return null;
        }
        for (final InventoryAugmentSnapshot.One<QuiverlinkAugment> snapshot : BackpackHelper.getBackpackInventoriesWithAugment(player,
                ModAugmentTypes.QUIVERLINK.get())) {
            final BackpackInventory inventory = snapshot.inventory();
            for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
                // Reference equality, not item equality: only the very stack object picked as
                // ammunition matches, so a backpack holding an identical copy elsewhere is not
                // reported.
                if (inventory.getItem(slot) == ammunition) {
                    return inventory;
                }
            }
        }
        return null;
    }
}
