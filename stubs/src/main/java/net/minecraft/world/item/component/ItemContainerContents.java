// Stand-in for Minecraft's ItemContainerContents: the slots of a container item (a shulker box), as a component.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());

    private final List<ItemStack> items;

    private ItemContainerContents(final List<ItemStack> items) {
        this.items = items.stream().map(ItemStack::copy).toList();
    }

    /**
     * Keeps every slot as given, trailing empty ones included, unlike Minecraft, which drops the
     * empty slots after the last filled one, so getSlots and equals can differ.
     */
    public static ItemContainerContents fromItems(final List<ItemStack> items) {
        return new ItemContainerContents(items);
    }

    public int getSlots() {
        return items.size();
    }

    /** A copy of the stack in the slot. */
    public ItemStack getStackInSlot(final int slot) {
        return items.get(slot).copy();
    }

    public Iterable<ItemStack> nonEmptyItems() {
        final List<ItemStack> nonEmpty = new ArrayList<>();
        for (final ItemStack stack : items) {
            if (!stack.isEmpty()) {
                nonEmpty.add(stack);
            }
        }
        return nonEmpty;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof ItemContainerContents contents) || contents.items.size() != items.size()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            final ItemStack mine = items.get(i);
            final ItemStack theirs = contents.items.get(i);
            if (mine.getCount() != theirs.getCount() || !ItemStack.isSameItemSameComponents(mine, theirs)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return items.size();
    }
}
