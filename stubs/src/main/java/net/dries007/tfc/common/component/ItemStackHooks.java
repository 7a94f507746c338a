// Stand-in for TFC's ItemStackHooks: two food stacks stack when they differ at most in their creation dates.
package net.dries007.tfc.common.component;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.minecraft.world.item.ItemStack;

public final class ItemStackHooks {
    private ItemStackHooks() {
    }

    public static boolean shouldFoodStacksStack(final ItemStack left, final ItemStack right) {
        if (!FoodCapability.has(left) || !FoodCapability.has(right) || left.getItem() != right.getItem()) {
            return false;
        }
        final ItemStack undatedLeft = left.copy();
        final ItemStack undatedRight = right.copy();
        FoodCapability.setCreationDate(undatedLeft, 0);
        FoodCapability.setCreationDate(undatedRight, 0);
        return undatedLeft.getComponents().equals(undatedRight.getComponents());
    }
}
