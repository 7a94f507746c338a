/*
 * Spends a player's XP repairing mending items stored in backpacks that carry the Reforge augment.
 * All eligible stacks from every such backpack are collected into Target records, then handed to
 * MendingXpBudget.repair with three callbacks: one reads current damage, one converts remaining XP
 * into repair points, and one writes the new damage back and marks the owning inventory changed.
 */
package brirevik.core.compat;

import com.mrcrayfish.backpacked.BackpackHelper;
import com.mrcrayfish.backpacked.common.InventoryAugmentSnapshot;
import com.mrcrayfish.backpacked.common.augment.impl.ReforgeAugment;
import com.mrcrayfish.backpacked.core.ModAugmentTypes;
import com.mrcrayfish.backpacked.inventory.BackpackInventory;
import com.mrcrayfish.backpacked.platform.Services;
import com.mrcrayfish.backpacked.util.InventoryHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

public final class BackpackedReforge {
    private BackpackedReforge() {
    }

    /**
     * Returns whatever MendingXpBudget.repair returns; zero or negative XP returns 0 at once
     * without scanning any backpack.
     */
    public static int repair(final ServerPlayer player, final int availableXp) {
        if (availableXp <= 0) {
            return 0;
        }
        final Holder.Reference<Enchantment> mending = player.level().holderLookup(Registries.ENCHANTMENT)
                .getOrThrow(Enchantments.MENDING);
        final List<Target> targets = new ArrayList<>();
        for (final InventoryAugmentSnapshot.One<ReforgeAugment> snapshot : BackpackHelper.getBackpackInventoriesWithAugment(player, ModAugmentTypes.REFORGE.get())) {
            final BackpackInventory inventory = snapshot.inventory();
            InventoryHelper.streamFor(inventory)
                    .filter(stack -> eligible(stack, mending))
                    .forEach(stack -> targets.add(new Target(inventory, stack)));
        }
        // Repair points are the remaining XP times the stack's XP repair ratio, truncated to int
        // and then adjusted by enchantment effects. For example, 5 XP at a ratio of 2.0 yields 10
        // points before adjustment.
        return MendingXpBudget.repair(targets, availableXp, target -> target.stack().getDamageValue(),
                (target, remaining) -> EnchantmentHelper.modifyDurabilityToRepairFromXp(
                        player.serverLevel(), target.stack(),
                        (int) (remaining * target.stack().getXpRepairRatio())),
                (target, damage) -> {
                    // The inventory is marked changed after the damage write, so the backpack
                    // records the repaired stack.
                    target.stack().setDamageValue(damage);
                    target.inventory().setChanged();
                });
    }

    /**
     * Only single, unstackable, damaged, damageable items with Mending above level 0 that the
     * platform reports as repairable qualify, so one repair never touches a stacked count.
     */
    private static boolean eligible(final ItemStack stack, final Holder<Enchantment> mending) {
        return stack.getEnchantments().getLevel(mending) > 0
                && stack.isDamageableItem() && stack.isDamaged()
                && stack.getCount() == 1 && stack.getMaxStackSize() == 1
                && Services.PLATFORM.isRepairable(stack);
    }

    private record Target(BackpackInventory inventory, ItemStack stack) {
    }
}
