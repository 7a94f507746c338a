// Stand-in for Minecraft's Item: an item kind; its id is whatever the ITEM registry maps it to.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    public Item(final Item.Properties properties) {
    }

    @Override
    public String toString() {
        return "Item{" + BuiltInRegistries.ITEM.getKey(this) + "}";
    }

    /** Item settings; none are modelled here. */
    public static class Properties {
    }
}
