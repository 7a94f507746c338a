// Stand-in for TerraFirmaCraft's Fuel: data-driven fuel values of items (burn time and temperature).
package net.dries007.tfc.util.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Fuel(int duration, float temperature) {
    private static final Map<Item, Fuel> VALUES = new ConcurrentHashMap<>();

    public static void register(final Item item, final Fuel fuel) {
        VALUES.put(item, fuel);
    }

    public static Fuel get(final ItemStack stack) {
        return stack.isEmpty() ? null : VALUES.get(stack.getItem());
    }
}
