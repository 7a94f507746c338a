// Stand-in for Mekanism's BinInventorySlot: a bin's slot, which may be locked to one item kind.
package mekanism.common.inventory.slot;

import mekanism.api.Action;
import mekanism.api.AutomationType;

import net.minecraft.world.item.ItemStack;

public class BinInventorySlot extends BasicInventorySlot {
    private ItemStack lockStack = ItemStack.EMPTY;

    public BinInventorySlot(final int limit) {
        super(limit);
    }

    /** An empty locked bin takes only its lock's item kind. */
    @Override
    public ItemStack insertItem(final ItemStack stack, final Action action, final AutomationType automationType) {
        if (isEmpty() && !lockStack.isEmpty() && !ItemStack.isSameItemSameComponents(lockStack, stack)) {
            return stack;
        }
        return super.insertItem(stack, action, automationType);
    }

    public void setLockStack(final ItemStack stack) {
        this.lockStack = stack.copyWithCount(1);
    }

    /** What the bin gives out at once: at most one stack of 64. */
    public ItemStack getBottomStack() {
        return isEmpty() ? ItemStack.EMPTY : current.copyWithCount(Math.min(getCount(), 64));
    }
}
