// Stand-in for AE2's AppEngInternalInventory: the plain list-backed InternalInventory of AE2's machines.
package appeng.util.inv;

import appeng.api.inventories.InternalInventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class AppEngInternalInventory implements InternalInventory {
    private final List<ItemStack> stacks = new ArrayList<>();

    public AppEngInternalInventory(final int size) {
        for (int i = 0; i < size; i++) {
            stacks.add(ItemStack.EMPTY);
        }
    }

    @Override
    public int size() {
        return stacks.size();
    }

    @Override
    public ItemStack getStackInSlot(final int slot) {
        return stacks.get(slot);
    }

    @Override
    public void setItemDirect(final int slot, final ItemStack stack) {
        // Setting a slot tells no one in this stub, unlike AE2's, which notifies the inventory's
        // host.
        stacks.set(slot, stack);
    }

    @Override
    public ItemStack extractItem(final int slot, final int amount, final boolean simulate) {
        return InternalInventory.super.extractItem(slot, amount, simulate);
    }
}
