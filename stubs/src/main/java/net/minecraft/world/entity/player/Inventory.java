// Stand-in for Minecraft's Inventory: a player's item slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public boolean add(final ItemStack stack) {
        // Unlike vanilla, there is no slot limit or stack merging.
        return !stack.isEmpty() && items.add(stack);
    }

    public boolean contains(final ItemStack stack) {
        return items.stream().anyMatch(held -> !held.isEmpty() && held.getItem() == stack.getItem());
    }
}
