// Stand-in for Minecraft's EnchantmentHelper: enchantment effects; no effect components are modelled, so the
// durability XP repairs passes through unchanged (the stack's XP repair ratio already scales it).
package net.minecraft.world.item.enchantment;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static int modifyDurabilityToRepairFromXp(final ServerLevel level, final ItemStack stack, final int durability) {
        return durability;
    }
}
