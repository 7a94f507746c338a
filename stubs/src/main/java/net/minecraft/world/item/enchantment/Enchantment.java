// Stand-in for Minecraft's Enchantment: an enchantment with its maximum level (data-driven, in its registry).
package net.minecraft.world.item.enchantment;

public record Enchantment(int maxLevel) {
}
