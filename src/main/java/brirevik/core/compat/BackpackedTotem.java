/*
 * Finds which Immortal-augmented backpack holds a given Totem of Undying stack. It returns null
 * unless the entity is a server player and the stack is a non-empty totem. Backpacks are scanned
 * in the order the Backpacked helper yields them, and the first inventory containing that exact
 * stack object is returned.
 */
package brirevik.core.compat;

import com.mrcrayfish.backpacked.BackpackHelper;
import com.mrcrayfish.backpacked.common.InventoryAugmentSnapshot;
import com.mrcrayfish.backpacked.common.augment.impl.ImmortalAugment;
import com.mrcrayfish.backpacked.core.ModAugmentTypes;
import com.mrcrayfish.backpacked.inventory.BackpackInventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class BackpackedTotem {
    private BackpackedTotem() {
    }

    public static BackpackInventory findOwner(final LivingEntity entity, final ItemStack totem) {
        // The totem check means a stack of any other item never matches, even if it sits in an
        // augmented backpack.
        if (!(entity instanceof ServerPlayer player) || totem.isEmpty() || !totem.is(Items.TOTEM_OF_UNDYING)) {
            return null;
        }
        for (final InventoryAugmentSnapshot.One<ImmortalAugment> snapshot : BackpackHelper.getBackpackInventoriesWithAugment(player,
                ModAugmentTypes.IMMORTAL.get())) {
            final BackpackInventory inventory = snapshot.inventory();
            for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
                // Compared by reference, so only the very stack found for the totem use matches,
                // not an equal copy.
                if (inventory.getItem(slot) == totem) {
                    return inventory;
                }
            }
        }
        return null;
    }
}
