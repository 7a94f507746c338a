// Stand-in for Minecraft's ComposterBlock: the chance each compostable item adds a layer of compost.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class ComposterBlock {
    public static final Map<Item, Float> COMPOSTABLES = new HashMap<>();

    private ComposterBlock() {
    }

    public static void add(final float chance, final ItemLike item) {
        COMPOSTABLES.put(item.asItem(), chance);
    }

    /** The item's compost chance, 0 when it cannot be composted. */
    public static float getValue(final ItemStack stack) {
        return COMPOSTABLES.getOrDefault(stack.getItem(), 0F);
    }
}
