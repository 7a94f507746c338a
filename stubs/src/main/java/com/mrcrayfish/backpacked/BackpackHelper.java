// Stand-in for Backpacked's BackpackHelper: finds the backpacks a player wears, with their augments.
package com.mrcrayfish.backpacked;

import com.mrcrayfish.backpacked.common.InventoryAugmentSnapshot;
import com.mrcrayfish.backpacked.common.augment.AugmentType;
import com.mrcrayfish.backpacked.inventory.BackpackInventory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.player.Player;

/**
 * Knows worn backpacks only through equip calls, kept per player in a weak map, and filters them
 * by the augment type's class.
 */
public final class BackpackHelper {
    private static final Map<Player, List<InventoryAugmentSnapshot.One<?>>> WORN = new WeakHashMap<>();

    private BackpackHelper() {
    }

    public static synchronized void equip(final Player player, final BackpackInventory inventory, final Object augment) {
        WORN.computeIfAbsent(player, ignored -> new ArrayList<>()).add(new InventoryAugmentSnapshot.One<>(inventory, augment));
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> List<InventoryAugmentSnapshot.One<T>> getBackpackInventoriesWithAugment(
            final Player player, final AugmentType<T> type) {
        final List<InventoryAugmentSnapshot.One<T>> result = new ArrayList<>();
        for (final InventoryAugmentSnapshot.One<?> one : WORN.getOrDefault(player, List.of())) {
            if (type.augmentClass().isInstance(one.augment())) result.add((InventoryAugmentSnapshot.One<T>) one);
        }
        return result;
    }
}
