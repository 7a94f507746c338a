// Stand-in for Minecraft's ItemEnchantments: the enchantments of a stack with their levels.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import net.minecraft.core.Holder;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public int getLevel(final Holder<Enchantment> enchantment) {
        for (final Map.Entry<Holder<Enchantment>, Integer> entry : levels.entrySet()) {
            if (entry.getKey().value() == enchantment.value()) return entry.getValue();
        }
        return 0;
    }
}
