// Stand-in for Tool Belt's ConfigData: the configured list of items refused by the belt.
package dev.gigaherz.toolbelt;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ConfigData {
    public static final Set<Item> BLACKLIST = new HashSet<>();

    public static boolean isItemStackAllowed(final ItemStack stack) {
        return stack.isEmpty() || !BLACKLIST.contains(stack.getItem());
    }
}
