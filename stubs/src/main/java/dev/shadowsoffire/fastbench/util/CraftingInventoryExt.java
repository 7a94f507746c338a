// Stand-in for FastWorkbench's CraftingInventoryExt: the crafting grid of a fast workbench.
package dev.shadowsoffire.fastbench.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

public class CraftingInventoryExt implements CraftingContainer {
    private final List<ItemStack> items = new ArrayList<>();

    public CraftingInventoryExt(final int size) {
        for (int i = 0; i < size; i++) items.add(ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(final int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(final int slot, final ItemStack stack) {
        items.set(slot, stack);
    }

    @Override
    public List<ItemStack> getItems() {
        return items;
    }
}
