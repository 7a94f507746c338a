/*
 * Swaps configured food templates in a Mekanism machine for actual stock held in its input slots.
 * bindStock totals the count of each distinct food stack in the inputs, then gives each food
 * template the oldest matching stock that the machine accepts. Each binding takes up to one
 * maximum stack from that total, so later templates move on to the next-oldest stock once earlier
 * ones have used it up. Null, non-food and unmatched templates keep their configured value.
 */
package brirevik.core.food;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.lib.inventory.HashedItem;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.minecraft.world.item.ItemStack;

public final class MekanismFoodTemplates {
    private MekanismFoodTemplates() {
    }

    /// Binds each configured food template to the oldest matching, accepted
    /// input stock, reserving up to one stack of that stock per bound template.
    public static HashedItem[] bindStock(HashedItem[] configured, List<IInventorySlot> inputs,
            Predicate<ItemStack> acceptsInput) {
        // The configured array is cloned and never written to.
        var result = configured.clone();
        // Insertion order follows slot order, and only a strictly earlier date replaces the
        // current choice, so among equal dates the stock seen in the earliest slot wins.
        Map<HashedItem, Long> available = new LinkedHashMap<>();
        for (var slot : inputs) {
            var stack = slot.getStack();
            if (!stack.isEmpty() && FoodCapability.has(stack))
                available.merge(HashedItem.create(stack), (long) stack.getCount(), Long::sum);
        }
        if (available.isEmpty())
            return result;

        for (int i = 0; i < configured.length; i++) {
            var template = configured[i];
            if (template == null || !FoodCapability.has(template.getInternalStack()))
                continue;

            HashedItem selected = null;
            long oldest = Long.MAX_VALUE;
            for (var entry : available.entrySet()) {
                // Stock already drained to zero by earlier templates is skipped.
                if (entry.getValue() <= 0L)
                    continue;

                var stack = entry.getKey().getInternalStack();
                if (!FoodTemplates.matches(template.getInternalStack(), stack) || !acceptsInput.test(stack))
                    continue;

                long creationDate = FoodCapability.get(stack).getCreationDate();
                if (selected == null || creationDate < oldest) {
                    selected = entry.getKey();
                    oldest = creationDate;
                }
            }

            if (selected != null) {
                result[i] = selected;
                long remaining = available.get(selected);
                // Reserves min(remaining, max stack size); e.g. 70 items with a max stack of 64
                // leave 6, so a second template can still bind the same stock, and a third finds 0
                // and looks elsewhere.
                available.put(selected, remaining - Math.min(remaining, selected.getMaxStackSize()));
            }
        }
        return result;
    }
}
