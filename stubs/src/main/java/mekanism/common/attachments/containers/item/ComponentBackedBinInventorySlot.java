// Stand-in for Mekanism's ComponentBackedBinInventorySlot: the slot of a bin item, which may be locked to one item kind.
package mekanism.common.attachments.containers.item;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.common.inventory.slot.BasicInventorySlot;

import net.minecraft.world.item.ItemStack;

public class ComponentBackedBinInventorySlot extends BasicInventorySlot {
    private ItemStack lockStack = ItemStack.EMPTY;

    public ComponentBackedBinInventorySlot(final int limit) {
        super(limit);
    }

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

    public ItemStack getBottomStack() {
        // Caps at 64 for every item, where Mekanism caps at the item's own max stack size.
        return isEmpty() ? ItemStack.EMPTY : current.copyWithCount(Math.min(getCount(), 64));
    }
}
