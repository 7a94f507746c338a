// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: collects the items listed in one creative tab.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<?> tabKey;
    private final List<Item> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(final ResourceKey<?> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<?> getTabKey() {
        return tabKey;
    }

    /**
     * The item goes to a separate list, not to the stacks in getParentEntries; NeoForge adds it as
     * a stack to both the tab and search.
     */
    public void accept(final Item item) {
        entries.add(item);
    }

    public List<Item> entries() {
        return entries;
    }

    /** The stacks shown in the tab itself, in order; contains() compares item and components. */
    private final List<net.minecraft.world.item.ItemStack> parentEntries = new ArrayList<>();

    public java.util.Collection<net.minecraft.world.item.ItemStack> getParentEntries() {
        return new java.util.AbstractCollection<>() {
            @Override
            public java.util.Iterator<net.minecraft.world.item.ItemStack> iterator() {
                return java.util.Collections.unmodifiableList(parentEntries).iterator();
            }

            @Override
            public int size() {
                return parentEntries.size();
            }

            @Override
            public boolean contains(final Object other) {
                return other instanceof net.minecraft.world.item.ItemStack stack && indexOf(stack) >= 0;
            }
        };
    }

    private int indexOf(final net.minecraft.world.item.ItemStack stack) {
        for (int i = 0; i < parentEntries.size(); i++) {
            if (net.minecraft.world.item.ItemStack.isSameItemSameComponents(parentEntries.get(i), stack)) {
                return i;
            }
        }
        return -1;
    }

    public void accept(final net.minecraft.world.item.ItemStack stack,
            final net.minecraft.world.item.CreativeModeTab.TabVisibility visibility) {
        if (visibility != net.minecraft.world.item.CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY) {
            // No search list is kept, so SEARCH_TAB_ONLY stacks are dropped entirely.
            parentEntries.add(stack);
        }
    }

    /** Puts the stack right after the anchor; the anchor must be in the tab. */
    public void insertAfter(final net.minecraft.world.item.ItemStack anchor,
            final net.minecraft.world.item.ItemStack stack,
            final net.minecraft.world.item.CreativeModeTab.TabVisibility visibility) {
        final int index = indexOf(anchor);
        if (index < 0) {
            throw new IllegalArgumentException("ItemStack " + anchor + " does not exist in tab's list");
        }
        if (visibility != net.minecraft.world.item.CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY) {
            parentEntries.add(index + 1, stack);
        }
    }
}
